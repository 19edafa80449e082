// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD layers by id; they draw nothing here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    DEBUG_TEXT("debug_text");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) { this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), (gui, g, pt, w, h) -> { }); }

    public NamedGuiOverlay type() { return type; }
}
