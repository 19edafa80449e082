// Stand-in for Minecraft's MobCategory.
package net.minecraft.world.entity;

/**
 * Lists three of Minecraft's categories, leaving out the rest and their spawn caps.
 */
public enum MobCategory {
    MONSTER("monster", false),
    CREATURE("creature", true),
    MISC("misc", true);

    private final String name;
    private final boolean friendly;

    MobCategory(String name, boolean friendly) {
        this.name = name;
        this.friendly = friendly;
    }

    public String m_21607_() { return name; } // getName
    public boolean m_21609_() { return friendly; } // isFriendly
}
