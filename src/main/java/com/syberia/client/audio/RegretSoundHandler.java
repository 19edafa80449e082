/*
 * Listens on the Forge bus on the client and hands every chaser entity that joins a client-side
 * level to the sound manager as a new looping sound.
 */
package com.syberia.client.audio;

import com.syberia.entity.PngChaserEntity;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Starts the Regret loop when the entity joins a client level.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class RegretSoundHandler {

    private RegretSoundHandler() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Joins on server-side levels are ignored, because the sound manager belongs to the client
        // only.
        if (!event.getLevel().f_46443_) {
            return;
        }
        if (event.getEntity() instanceof PngChaserEntity regret) {
            // Each join event queues a fresh instance, so a chaser that joins again gets a second
            // loop.
            Minecraft.m_91087_().m_91106_().m_120367_(new RegretLoopSound(regret));
        }
    }
}
