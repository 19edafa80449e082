// Stand-in for Forge's GuiOverlayManager: the HUD overlays in drawing order (vanilla first, then registered ones).
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

public final class GuiOverlayManager {
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    static {
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) OVERLAYS.add(v.type());
    }

    public static List<NamedGuiOverlay> getOverlays() { return OVERLAYS; }
}
