// Stand-in for Forge's ForgeGui: the in-game HUD; renders the overlays in order, each behind RenderGuiOverlayEvent.Pre.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Unlike Forge's, it extends no Gui and posts no Post after overlays.
 */
public class ForgeGui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    public void render(GuiGraphics g, float partialTick) {
        int w = g.width, h = g.height;
        for (NamedGuiOverlay o : GuiOverlayManager.getOverlays()) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(g, partialTick, o))) continue;
            o.overlay().render(this, g, partialTick, w, h);
        }
    }
}
