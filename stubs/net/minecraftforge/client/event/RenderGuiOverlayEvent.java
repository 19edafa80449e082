// Stand-in for Forge's RenderGuiOverlayEvent: posted before each HUD overlay; cancel to skip it.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

/**
 * Holds no Window and has no Post subclass, unlike Forge's event.
 */
public class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    private final GuiGraphics guiGraphics;
    private final float partialTick;
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(GuiGraphics g, float partialTick, NamedGuiOverlay overlay) {
        this.guiGraphics = g; this.partialTick = partialTick; this.overlay = overlay;
    }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }
    public float getPartialTick() { return partialTick; }
    public NamedGuiOverlay getOverlay() { return overlay; }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(GuiGraphics g, float partialTick, NamedGuiOverlay overlay) { super(g, partialTick, overlay); }
    }
}
