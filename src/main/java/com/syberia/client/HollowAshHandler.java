/*
 * Drops ash around the local player on each client tick, but only while the client is in the
 * Hollow and not paused. Two loops, one for fine particles and one for larger dust flakes, pick
 * random positions near the player. Each position must pass openToSky before a particle spawns
 * there, and the counts shrink as the particle setting is turned down.
 */
package com.syberia.client;

import com.syberia.world.dim.hollow.HollowDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ash falling in the Hollow: fine particles plus larger block-dust flakes
 * spawned around the player. Particles only spawn at air positions at or
 * above the motion-blocking heightmap, so nothing is visible indoors.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class HollowAshHandler {

    /**
     * Each horizontal offset is nextInt(44) - 22, so x and z fall from 22 below to 21 above the
     * player's block coordinate.
     */
    private static final int SPREAD = 22;
    /**
     * Fine ash spawns at y offsets from -4 to +9 around the player (nextInt(14) - 4). Flakes start
     * at +14 to +19 (DROP_HEIGHT + nextInt(6)).
     */
    private static final int DROP_HEIGHT = 14;
    /** Spawn attempts per tick, before particle-setting scaling. */
    private static final int FINE_PER_TICK = 26;
    private static final int FLAKE_PER_TICK = 5;

    /**
     * One mutable position is reused by every openToSky call, so each call overwrites it.
     */
    private static final BlockPos.MutableBlockPos SCRATCH = new BlockPos.MutableBlockPos();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        // Returns early with no level, with no player, or while mc.m_91104_() is true.
        if (level == null || player == null || mc.m_91104_()) return;
        if (!level.m_46472_().equals(HollowDimensions.HOLLOW_KEY)) return;

        int particleSetting = mc.f_91066_.m_231929_().m_231551_().m_35965_();
        // A higher setting halves the count per step. Fine ash at settings 0, 1 and 2 gives 26, 13
        // and 6.
        int fine = FINE_PER_TICK >> particleSetting;
        // Flakes give 5, 2 and 0 at settings 0, 1 and 2, and the max lifts that last 0 to 1, so at
        // least one flake attempt is always made.
        int flakes = Math.max(1, FLAKE_PER_TICK >> particleSetting);

        RandomSource random = level.f_46441_;
        int px = (int) player.m_20185_();
        int py = (int) player.m_20188_();
        int pz = (int) player.m_20189_();

        for (int i = 0; i < fine; ++i) {
            int x = px + random.m_188503_(SPREAD * 2) - SPREAD;
            int z = pz + random.m_188503_(SPREAD * 2) - SPREAD;
            int y = py + random.m_188503_(DROP_HEIGHT) - 4;
            // Rejected positions are skipped and not retried, so the counts are upper bounds and
            // fewer particles appear under cover.
            if (!openToSky(level, x, y, z)) continue;
            // Zero velocity is passed, so any motion comes from the particle type itself.
            level.m_7106_(ParticleTypes.f_123790_,
                    x + random.m_188500_(), y + random.m_188500_(), z + random.m_188500_(),
                    0.0, 0.0, 0.0);
        }

        for (int i = 0; i < flakes; ++i) {
            int x = px + random.m_188503_(SPREAD * 2) - SPREAD;
            int z = pz + random.m_188503_(SPREAD * 2) - SPREAD;
            int y = py + DROP_HEIGHT + random.m_188503_(6);
            if (!openToSky(level, x, y, z)) continue;
            level.m_7106_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_50542_.m_49966_()),
                    x + random.m_188500_(), y + random.m_188500_(), z + random.m_188500_(),
                    0.0, 0.0, 0.0);
        }
    }

    private static boolean openToSky(ClientLevel level, int x, int y, int z) {
        // A heightmap value above y means a motion-blocking block sits at or over this position,
        // so it is rejected without reading the block.
        if (level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) > y) return false;
        SCRATCH.m_122178_(x, y, z);
        // Even above the heightmap, the position must hold air.
        return level.m_8055_(SCRATCH).m_60795_();
    }
}
