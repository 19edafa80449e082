package com.syberia.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs pending world purges once, on the first client tick where no level is
 * loaded and the title screen is showing.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PurgeOnLoadHandler {

    /**
     * Once set, the handler does nothing for the rest of the client session.
     */
    private static boolean checked = false;

    private PurgeOnLoadHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (checked) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // Wait until no level is loaded and the title screen is open.
        if (mc.f_91073_ != null) {
            return;
        }
        if (!(mc.f_91080_ instanceof TitleScreen)) {
            return;
        }
        // Set before the purge runs, so a purge that throws is not retried on later ticks.
        checked = true;
        WorldPurge.runPending();
    }
}
