// Stand-in for Forge's VanillaGuiOverlay.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    ;
}
