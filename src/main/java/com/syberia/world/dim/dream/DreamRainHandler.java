/*
 * Keeps the dream level raining without thunder by re-applying its weather at the end of every
 * hundredth server tick.
 */
package com.syberia.world.dim.dream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DreamRainHandler {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        // Any tick count that isn't a multiple of 100 returns here.
        if (server.m_129921_() % 100 != 0) return;

        ServerLevel dreamLevel = server.m_129880_(DreamDimensions.DREAM_KEY);
        if (dreamLevel == null) return;

        if (!dreamLevel.m_46471_()) {
            // Rain is started with a 999999-tick duration only when it has stopped, so ongoing
            // rain is not restarted on each pass.
            dreamLevel.m_8606_(999999, 0, true, false);
        }

        // Keep the dream at full rain and without thunder.
        dreamLevel.m_46734_(1.0f);
        dreamLevel.m_46707_(0.0f);
    }
}
