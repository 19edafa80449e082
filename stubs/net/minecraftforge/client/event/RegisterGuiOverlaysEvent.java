// Stand-in for Forge's RegisterGuiOverlaysEvent: adds mod overlays to the HUD overlay order.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event {
    private final String modId;

    /** modId names the registered overlays (the real one takes it from the loading mod). */
    public RegisterGuiOverlaysEvent(String modId) { this.modId = modId; }

    /**
     * No duplicate-id check here; Forge rejects an overlay id already registered.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        GuiOverlayManager.OVERLAYS.add(new NamedGuiOverlay(new ResourceLocation(modId, id), overlay));
    }

    public void registerBelowAll(String id, IGuiOverlay overlay) {
        GuiOverlayManager.OVERLAYS.add(0, new NamedGuiOverlay(new ResourceLocation(modId, id), overlay));
    }
}
