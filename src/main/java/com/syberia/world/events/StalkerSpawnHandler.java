package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.entity.StalkerEntity;
import com.syberia.registry.ModEntities;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Uses player tick to handle Stalker spawning at night.
 *
 * Spawns a stalker at a random angle/distance from the player
 * at night time. Chance increases based on lives taken.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StalkerSpawnHandler {

    private static final Random random = new Random();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handle each player tick once, after the vanilla update, so the roll never runs twice per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        if (player.m_7500_() || player.m_5833_()) return;

        // Check every 100 ticks (5 seconds)
        if (player.f_19797_ % 100 != 0) return;

        CompoundTag data = player.getPersistentData();

        // Only spawn at night (time of day 13000 or later)
        long timeOfDay = player.m_9236_().m_46468_() % 24000;
        // Night runs from 13000 to 23999 in the 24000-tick day; midnight wrap-around is covered by
        // the modulo.
        boolean isNight = timeOfDay >= 13000;

        // Reset the nightly flag when daytime returns.
        boolean firedTonight = data.m_128471_("syberia_stalker_spawned_tonight");
        // Clearing happens on the first daytime check, so a player who sleeps through gets a fresh
        // roll the next night.
        if (!isNight && firedTonight) {
            data.m_128379_("syberia_stalker_spawned_tonight", false);
        }

        // At most one stalker per night per player; the flag is set only after a successful roll.
        if (!isNight || firedTonight) return;

        // Calculate spawn chance based on lives taken
        int livesTaken = data.m_128451_("syberia_lives_taken");
        // 5% base chance, +1% per 5 lives, max 40%
        double chance = 0.05 + (livesTaken / 5) * 0.01;
        chance = Math.min(chance, 0.40);

        if (random.nextDouble() < chance) {
            spawnStalker(player);
            data.m_128379_("syberia_stalker_spawned_tonight", true);
        }
    }

    private static void spawnStalker(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Random angle around the player
        double angle = random.nextDouble() * Math.PI * 2;
        // Distance: 40-79 blocks
        int distance = 40 + random.nextInt(40);

        // Casting truncates toward zero, so negative coordinates round up, not down.
        int targetX = (int)(player.m_20185_() + Math.cos(angle) * distance);
        int targetZ = (int)(player.m_20189_() + Math.sin(angle) * distance);

        // Get ground level at target position
        int groundY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, targetX, targetZ);

        // Create and spawn stalker
        StalkerEntity stalker = ModEntities.STALKER.get().m_20615_(level);
        if (stalker != null) {
            // Centres the stalker on the block and points it along the spawn angle in degrees.
            stalker.m_7678_(targetX + 0.5, groundY, targetZ + 0.5,
                    (float)(angle * 180 / Math.PI), 0.0f);
            stalker.m_6518_(
                    level,
                    level.m_6436_(stalker.m_20183_()),
                    MobSpawnType.NATURAL,
                    null,
                    null
            );
            level.m_7967_(stalker);

            SybeRia.LOGGER.info(
                    "Stalker spawned at ({}, {}, {}) for {} (dist: {})",
                    targetX, groundY, targetZ,
                    player.m_7755_().getString(), distance);
        }
    }

    /** Force-spawn a stalker near the player. */
    public static void forceSpawn(ServerPlayer player) {
        // Skips the night, creative and chance checks and does not set the nightly flag.
        spawnStalker(player);
    }
}
