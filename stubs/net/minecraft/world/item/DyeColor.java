// Stand-in for Minecraft's DyeColor.
package net.minecraft.world.item;

public enum DyeColor {
    /**
     * Only BLACK here; Minecraft has sixteen colours.
     */
    BLACK;

    public String m_41065_() { return name().toLowerCase(); } // getName
}
