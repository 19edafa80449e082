package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.entity.PngChaserEntity;
import com.syberia.registry.ModEntities;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Each night there is a chance a PngChaser Regret spawns a fixed distance from the
 * player's home, facing it.
 *
 * The home location is the player's respawn position. If a player has none, the
 * player's current position is used instead.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RegretNightSpawner {

    /**
     * Shared across all players; each player still gets an independent roll per night.
     */
    private static final Random random = new Random();

    /** Chance, per night, that a Regret spawns for a given player. */
    private static final double SPAWN_CHANCE = 0.60;

    /** Distance from the home/bed to spawn it at. */
    private static final int HOME_DISTANCE = 50;

    private static final String NBT_ROLLED = "syberia_regret_spawned_tonight";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        // Checked every 100 ticks, so a night can be detected up to 5 seconds late.
        if (player.f_19797_ % 100 != 0) return;

        CompoundTag data = player.getPersistentData();
        // 13000 to 23999 counts as night; the day resets the flag on any check before 13000.
        long timeOfDay = player.m_9236_().m_46468_() % 24000;
        boolean isNight = timeOfDay >= 13000;

        boolean rolledTonight = data.m_128471_(NBT_ROLLED);
        if (!isNight) {
            // reset the "already rolled" flag once night has passed
            if (rolledTonight) data.m_128379_(NBT_ROLLED, false);
            return;
        }

        if (rolledTonight) return; // only roll once per night

        // Flag is set before the chance roll, so a failed roll also uses up the night.
        data.m_128379_(NBT_ROLLED, true);
        // Passes with probability 0.60 per night per player.
        if (random.nextDouble() >= SPAWN_CHANCE) return;

        spawnRegret(player);
    }

    private static void spawnRegret(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Falls back to the player's current block when there is no respawn position.
        BlockPos home = player.m_8961_();
        if (home == null) home = player.m_20183_();
        else level = player.f_8924_.m_129880_(player.m_8963_()); // the respawn point's own dimension

        // pick a direction, then HOME_DISTANCE blocks out from the home
        double angle = random.nextDouble() * Math.PI * 2.0;
        // Cast truncates toward zero, so negative coordinates shift by up to one block towards the
        // origin.
        int spawnX = (int) (home.m_123341_() + Math.cos(angle) * HOME_DISTANCE);
        int spawnZ = (int) (home.m_123343_() + Math.sin(angle) * HOME_DISTANCE);
        // Surface height at the chosen column, so it stands on top of whatever is highest there;
        // its chunk is loaded first, as an unloaded one reads as the world's bottom.
        level.m_6325_(spawnX >> 4, spawnZ >> 4);
        int spawnY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, spawnX, spawnZ);

        BlockPos spawnPos = new BlockPos(spawnX, spawnY, spawnZ);
        // Called before spawning so the target chunk is loaded; 50 blocks out may be outside
        // loaded chunks.
        level.m_46865_(spawnPos);

        PngChaserEntity regret = ModEntities.PNG_CHASER.get().m_20615_(level);
        if (regret == null) return;

        // face home so the first thing it "does" is look at you from across the dark
        float facingHome = (float) (Math.toDegrees(Math.atan2(
                (home.m_123343_() + 0.5) - (spawnZ + 0.5),
                (home.m_123341_() + 0.5) - (spawnX + 0.5))) - 90.0);
        regret.m_7678_(spawnX + 0.5, spawnY, spawnZ + 0.5, facingHome, 0f);
        regret.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
        // Persistent, so it stays until killed or removed by other code.
        regret.m_21530_(); // never despawns on its own
        level.m_7967_(regret);

        SybeRia.LOGGER.info("Regret is standing {} blocks from {}'s home at {}, watching.",
                HOME_DISTANCE, player.m_7755_().getString(), spawnPos);
    }

    /**
     * Manually force a Regret spawn for a specific player, bypassing the chance/night
     * roll entirely.
     */
    public static void forceSpawn(ServerPlayer player) {
        // Does not touch the nightly flag, so the natural roll for tonight still happens.
        spawnRegret(player);
    }
}
