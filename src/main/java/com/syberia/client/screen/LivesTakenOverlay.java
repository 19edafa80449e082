/*
 * Registers itself as a GUI layer above all others, then each frame reads HudState and, when quota
 * is positive, draws one red sentence with the kills still needed and the seconds left on a
 * translucent box. Nothing is drawn while there is no local player or while one options flag is
 * set.
 */
package com.syberia.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Top-centre HUD line showing quota progress, only while a quota is active.
// All numbers come from HudState.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class LivesTakenOverlay implements IGuiOverlay {

    @SubscribeEvent
    public static void registerOverlay(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("lives_taken", new LivesTakenOverlay());
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics gfx, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        // Quota progress line — only when a quota is active.
        if (HudState.quota > 0) {
            // Not clamped: quota 10 with progress 3 shows "Kill 7 more", but progress past the
            // quota prints zero or a negative number.
            int remaining = HudState.quota - HudState.quotaProgress;
            // Ticks to seconds at 20 per second, truncating and clamped at zero: 130 ticks gives
            // 6s, -5 gives 0s.
            int seconds = Math.max(0, HudState.quotaTicks / 20);
            String plain = "Kill " + remaining + " more in " + seconds + "s";
            int quotaWidth = mc.f_91062_.m_92895_(plain);
            int qx = (screenWidth - quotaWidth) / 2;
            int qy = 4;
            // Box pads 4 px left and right and 2 px above and below the font line; 0x80000000 is
            // half-transparent black.
            gfx.m_280509_(qx - 4, qy - 2, qx + quotaWidth + 4, qy + mc.f_91062_.f_92711_ + 2, 0x80000000);
            // The §c prefix makes the text red even though the colour argument is white.
            gfx.m_280488_(mc.f_91062_, "§c" + plain + "§r", qx, qy, 0xFFFFFFFF);
        }
    }
}
