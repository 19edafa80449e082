/*
 * Registers a GUI layer that each frame reads the passive kill count from HudState and, unless
 * there is no player, an options flag is set or the count is zero, draws the number in a
 * translucent box. The red state and warning come from comparing against
 * LivesTakenTracker.WAILER_THRESHOLD, so changing that constant moves the switch point.
 */
package com.syberia.client.screen;

import com.syberia.world.events.LivesTakenTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Small top-left indicator showing the passive kill count. Any non-zero
// count is drawn in light grey; at 50 or more it is drawn in red with a
// "don't sleep" warning below it.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class PassiveKillsOverlay implements IGuiOverlay {

    @SubscribeEvent
    public static void registerOverlay(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("passive_kills", new PassiveKillsOverlay());
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics gfx, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        int kills = HudState.passiveKills;
        // Only zero is hidden; a negative count would still be drawn.
        if (kills == 0) return;

        // Inclusive, so a count equal to the threshold already shows red.
        boolean due = kills >= LivesTakenTracker.WAILER_THRESHOLD;
        String label = String.valueOf(kills);
        int labelWidth = mc.f_91062_.m_92895_(label);

        // Fixed 6 px from the top-left corner, whatever the screen size.
        int x = 6;
        int y = 6;
        // Pads 3 px around the number; 0x90000000 is black at about 56% opacity (0x90 is 144 of
        // 255).
        gfx.m_280509_(x - 3, y - 3, x + labelWidth + 3, y + mc.f_91062_.f_92711_ + 3, 0x90000000);
        gfx.m_280488_(mc.f_91062_, label, x, y, due ? 0xFFCC2222 : 0xFFDDDDDD);

        if (due) {
            String warn = "don't sleep";
            // Drawn 5 px below the number's font line, outside the box's 3 px padding, so the
            // warning has no background.
            gfx.m_280488_(mc.f_91062_, warn, x, y + mc.f_91062_.f_92711_ + 5, 0xFF772222);
        }
    }
}
