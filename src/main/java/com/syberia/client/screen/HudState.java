/*
 * Five public static ints are written together by accept and zeroed together by reset; the logout
 * handler calls reset so a new session starts from zero rather than showing the last server's
 * numbers.
 */
package com.syberia.client.screen;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Client-side copy of the HUD numbers received from the server; the
// overlays read these fields. Cleared on logout.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class HudState {
    public static int livesTaken;
    public static int passiveKills;
    public static int quota;
    public static int quotaProgress;
    /**
     * A tick count; the quota overlay divides it by 20 to show whole seconds.
     */
    public static int quotaTicks;

    private HudState() {}

    /**
     * Arguments map positionally to livesTaken, passiveKills, quota, quotaProgress and quotaTicks,
     * so callers must keep that order.
     */
    public static void accept(int lives, int passive, int target, int progress, int ticks) {
        livesTaken = lives;
        passiveKills = passive;
        quota = target;
        quotaProgress = progress;
        quotaTicks = ticks;
    }

    public static void reset() {
        livesTaken = 0;
        passiveKills = 0;
        quota = 0;
        quotaProgress = 0;
        quotaTicks = 0;
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        reset();
    }
}
