package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.registry.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Small unsettling incidents in the Overworld: distant sounds, animals
 * going quiet, cold spots and mobs turning to watch the player.
 *
 * Higher judgement tiers make every incident more frequent.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnwelcomeOverworld {

    private UnwelcomeOverworld() {}

    /** Every 2 seconds. */
    private static final int TICK_INTERVAL = 40;
    private static final int AMBIENT_ONE_IN = 22;
    /** Nearby animals fall silent and look at the player. */
    private static final int BIRDSONG_HUSH_ONE_IN = 30;
    /** A whisper and smoke around the player in a dark spot. */
    private static final int COLD_SPOT_ONE_IN = 45;
    /** Nearby non-hostile mobs stop and stare at the player. */
    private static final int WATCHED_ONE_IN = 60;

    private static final SoundEvent[] FAR_SOUNDS = {
            SoundEvents.f_12630_,
            SoundEvents.f_11993_,
            SoundEvents.f_12450_,
            SoundEvents.f_12626_,
            SoundEvents.f_11747_,
            SoundEvents.f_12024_
    };

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_7500_() || player.m_5833_()) return;
        if (player.f_19797_ % TICK_INTERVAL != 0) return;

        // Overworld only.
        if (!player.m_9236_().m_46472_().equals(Level.f_46428_)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        int tier = Judgement.tier(player);

        // The four incidents roll independently and may all fire on the same check.
        if (level.f_46441_.m_188503_(pressed(AMBIENT_ONE_IN, tier)) == 0) {
            distantNoise(level, player);
        }
        if (level.f_46441_.m_188503_(pressed(BIRDSONG_HUSH_ONE_IN, tier)) == 0) {
            hush(level, player);
        }
        if (level.f_46441_.m_188503_(pressed(COLD_SPOT_ONE_IN, tier)) == 0) {
            coldSpot(level, player);
        }
        if (level.f_46441_.m_188503_(pressed(WATCHED_ONE_IN, tier)) == 0) {
            turnToWatch(level, player);
        }
    }

    /** Higher tiers shorten the odds, never below one in two. */
    private static int pressed(int oneIn, int tier) {
        // Example: 22 at tier 0 stays 22; tier 4 gives 22 * 4 / 8 = 11; large tiers bottom out at
        // 2. Multiplying first keeps integer precision.
        return Math.max(2, oneIn * 4 / (4 + tier));
    }

    /** Plays a random far sound 14 to 36 blocks from the player. */
    private static void distantNoise(ServerLevel level, ServerPlayer player) {
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        // Distance from 14 up to 36 blocks, at the player's height.
        double dist = 14 + level.f_46441_.m_188500_() * 22;
        double x = player.m_20185_() + Math.cos(angle) * dist;
        double z = player.m_20189_() + Math.sin(angle) * dist;
        SoundEvent sound = FAR_SOUNDS[level.f_46441_.m_188503_(FAR_SOUNDS.length)];
        // Volume 0.5 to 0.9 and pitch 0.5 to 0.8, both random.
        level.m_6263_(null, x, player.m_20186_(), z, sound, SoundSource.AMBIENT,
                0.5f + level.f_46441_.m_188501_() * 0.4f, 0.5f + level.f_46441_.m_188501_() * 0.3f);
    }

    /**
     * Silences the animals around the player and makes them look at the
     * player.
     */
    private static void hush(ServerLevel level, ServerPlayer player) {
        List<Animal> animals = level.m_45976_(
                Animal.class, player.m_20191_().m_82400_(28.0D));
        if (animals.isEmpty()) return;
        for (Animal animal : animals) {
            // Silencing is never undone here, so hushed animals stay silent.
            animal.m_20225_(true);
            animal.m_21563_().m_24960_(player, 30.0f, 30.0f);
        }
        SybeRia.LOGGER.debug("Overworld: {} animals went quiet around {}", animals.size(), player.m_7755_().getString());
    }

    private static void coldSpot(ServerLevel level, ServerPlayer player) {
        BlockPos pos = player.m_20183_();
        // Fires only where the light level at the player's feet is 7 or less.
        if (level.m_46803_(pos) > 7) return;
        level.m_5594_(null, pos, ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.25f, 0.45f);
        level.m_8767_(ParticleTypes.f_123783_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                12, 1.2, 1.0, 1.2, 0.0);
    }

    /**
     * Up to six non-hostile mobs around the player stop moving and turn to
     * face the player.
     */
    private static void turnToWatch(ServerLevel level, ServerPlayer player) {
        List<Mob> mobs = level.m_45976_(
                Mob.class, player.m_20191_().m_82400_(20.0D));
        if (mobs.isEmpty()) return;
        int turned = 0;
        for (Mob mob : mobs) {
            // Hostile mobs are skipped and do not count toward the six.
            if (mob instanceof Enemy) continue;
            mob.m_21563_().m_24960_(player, 180.0f, 180.0f);
            // Stopping navigation makes the mob stand still while it turns.
            mob.m_21573_().m_26573_();
            turned++;
            if (turned >= 6) break;
        }
    }

    /** A surface position at the given distance from the player, in a random direction. */
    public static BlockPos surfaceNear(ServerLevel level, ServerPlayer player, double distance) {
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
        int z = (int) (player.m_20189_() + Math.sin(angle) * distance);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // No bounds or placeability check; the caller gets whatever surface height is there.
        return new BlockPos(x, y, z);
    }
}
