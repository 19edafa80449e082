package com.syberia.client.screen;

import com.syberia.SybeRia;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Opens DisclaimerScreen once a request is queued, the player and level
// exist, no other screen is open, and a short settle delay has passed.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DisclaimerTickHandler {

    /**
     * At 20 client ticks per second this is about one second.
     */
    private static final int SETTLE_TICKS = 20; // ~1s
    /**
     * -1 means nothing is queued; 0 or more means a request is pending.
     */
    private static int delayTicks = -1;

    // Queues the disclaimer; the screen itself is opened from the tick handler
    // once player + level exist.
    public static void request() {
        // A second request restarts the countdown instead of queuing another screen.
        delayTicks = SETTLE_TICKS;
        SybeRia.LOGGER.info("Disclaimer: queued, waiting for the world to finish loading.");
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Nothing is pending, so there is nothing to do.
        if (delayTicks < 0) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            // Player or world not there yet; keep waiting.
            return;
        }
        if (mc.f_91080_ != null) {
            // Some other screen is already open. Don't stack on top.
            return;
        }
        // The countdown only advances on ticks where the world is ready and no screen is open.
        if (delayTicks > 0) {
            delayTicks--;
            return;
        }

        mc.m_91152_(new DisclaimerScreen());
        // Cleared after opening so the screen appears only once per request.
        delayTicks = -1;
        SybeRia.LOGGER.info("Disclaimer: screen opened.");
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Drops a pending request so it cannot open in the next world.
        delayTicks = -1;
    }
}
