package com.syberia.world.events;

import com.syberia.SybeRia;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps zombies as the only hostile mobs on the server side.
 *
 * <p>Any {@link Monster} joining a server level is cancelled unless it is a
 * {@link Zombie} or its type's description id contains {@code syberia},
 * so the mod's own mobs are left alone.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZombieOnlySpawning {

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Client-side joins are skipped so only the server decides; cancelling there would desync
        // nothing but also keeps the filter single-sourced.
        if (event.getLevel().f_46443_) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof Monster)) return;
        // Zombie subclasses pass too, since this is an instanceof test rather than an exact type
        // match.
        if (entity instanceof Zombie) return;
        // A substring match, so any entity type whose description id mentions the mod's namespace
        // is spared.
        if (entity.m_6095_().m_20675_().contains("syberia")) return;
        event.setCanceled(true);
        SybeRia.LOGGER.debug("Canceled spawn of {} (non-zombie hostile mob).",
                entity.m_6095_().m_147048_());
    }
}
