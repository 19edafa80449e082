/*
 * Runs two client handlers: an end-of-tick handler that writes false into three option flags and
 * the entity render dispatcher, and an overlay handler that cancels only the debug text layer.
 * Because the writes repeat every tick, any change made to those flags since the previous tick
 * lasts at most one tick.
 */
package com.syberia.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Keeps the F3 debug screen, its charts and hitbox rendering switched off
// every tick, and cancels the debug text overlay.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class DebugScreenBlocker {

    private DebugScreenBlocker() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // End phase only, so the reset happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Skips ticks on which the options object is not yet set.
        if (mc.f_91066_ == null) return;
        mc.f_91066_.f_92063_ = false;
        mc.f_91066_.f_92064_ = false;
        mc.f_91066_.f_92065_ = false;
        // Checked on its own so the option flags are still cleared when the dispatcher is absent.
        if (mc.m_91290_() != null) mc.m_91290_().m_114473_(false);
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Only the debug text layer is cancelled; every other vanilla overlay renders as normal.
        if (event.getOverlay() == VanillaGuiOverlay.DEBUG_TEXT.type()) {
            event.setCanceled(true);
        }
    }
}
