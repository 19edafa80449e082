/*
 * Builds a small ruined hut near players as they place blocks. On a server-level placement by a
 * player, a 0.001 roll per event picks a point 16 to 32 blocks away in a random direction and
 * takes its WORLD_SURFACE height. generateHome then builds the hut there and the placement is
 * logged. generateHome lays a floor, damaged walls, a door gap, a sparse roof, ash and candles
 * inside, then scatters flowers and ash on the surface around it. Both methods draw from one
 * shared static Random.
 */
package com.syberia.world.structure;

import com.syberia.SybeRia;
import com.syberia.registry.ModBlocks;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Generates destroyed homes near players.
 * Hooks into block placement events to trigger home generation.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DestroyedHomeGenerator {

    /**
     * One unseeded generator shared by every event and every call to generateHome.
     */
    private static final Random random = new Random();

    // Spawn chance per block placement event
    private static final double SPAWN_CHANCE = 0.001;

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.m_5776_()) return;

        // Only trigger for players
        if (!(event.getEntity() instanceof Player player)) return;

        // Low chance to generate a destroyed home near the player
        if (random.nextDouble() > SPAWN_CHANCE) return;

        // Generate at a random offset from player position
        double angle = random.nextDouble() * Math.PI * 2;
        // nextInt(17) returns 0 to 16, so the distance runs from 16 to 32 inclusive.
        int distance = 16 + random.nextInt(17);
        // The cast truncates toward zero rather than flooring. For example, 100.7 + cos(0) * 20
        // gives 120, while -10.5 gives -10.
        int x = (int)(player.m_20185_() + Math.cos(angle) * distance);
        int z = (int)(player.m_20189_() + Math.sin(angle) * distance);
        // The origin sits at the WORLD_SURFACE height of (x, z), so the floor built one block
        // lower replaces the top ground block.
        int y = level.m_6924_(
            net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE,
            x, z);

        BlockPos origin = new BlockPos(x, y, z);
        generateHome(level, origin);
        SybeRia.LOGGER.info("Generated destroyed home at {} for player {}.",
            origin, player.m_7755_().getString());
    }

    /**
     * Generates the structure at the given origin.
     */
    public static void generateHome(ServerLevel level, BlockPos origin) {
        BlockState walls   = ModBlocks.WEEPING_PLANKS.get().m_49966_();
        BlockState floor   = ModBlocks.BLOODSTONE.get().m_49966_();
        BlockState ash     = ModBlocks.ASH_BLOCK.get().m_49966_();
        BlockState candle  = Blocks.f_152482_.m_49966_()
            .m_61124_(CandleBlock.f_152791_, true);
        BlockState flower  = Blocks.f_50112_.m_49966_();
        BlockState air     = Blocks.f_50016_.m_49966_();

        // Width and depth must stay at least 3, because the candle picks call nextInt(width - 2)
        // and nextInt(depth - 2), which need a positive bound. The door column is width / 2.
        int width  = 5;
        int depth  = 5;
        int height = 3;

        // Floor
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < depth; z++) {
                level.m_7731_(origin.m_7918_(x, -1, z), floor, 2);
            }
        }

        // Walls — partial, damaged
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each wall block has about a 70% chance. Corner blocks are tested by both the x
                // loop and the z loop, so they get two chances.
                if (random.nextDouble() > 0.3)
                    level.m_7731_(origin.m_7918_(x, y, 0), walls, 2);
                if (random.nextDouble() > 0.3)
                    level.m_7731_(origin.m_7918_(x, y, depth - 1), walls, 2);
            }
            for (int z = 0; z < depth; z++) {
                if (random.nextDouble() > 0.3)
                    level.m_7731_(origin.m_7918_(0, y, z), walls, 2);
                if (random.nextDouble() > 0.3)
                    level.m_7731_(origin.m_7918_(width - 1, y, z), walls, 2);
            }
        }

        // Door gap
        level.m_7731_(origin.m_7918_(width / 2, 0, 0), air, 2);
        // This runs after the walls, so the gap at x = 2, z = 0 (for width 5) stays open at y 0
        // and 1 whatever the wall rolls placed there.
        level.m_7731_(origin.m_7918_(width / 2, 1, 0), air, 2);

        // Roof — sparse
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < depth; z++) {
                // The roof sits at y = height (3), and each of the 25 cells has about a 30%
                // chance.
                if (random.nextDouble() > 0.7)
                    level.m_7731_(origin.m_7918_(x, height, z), walls, 2);
            }
        }

        // Ash patches on floor
        for (int x = 1; x < width - 1; x++) {
            for (int z = 1; z < depth - 1; z++) {
                // Ash covers only the 3x3 interior at y 0, one block above the floor, each cell at
                // 40%.
                if (random.nextDouble() < 0.4)
                    level.m_7731_(origin.m_7918_(x, 0, z), ash, 2);
            }
        }

        // One or two candles — left burning
        int numCandles = 1 + random.nextInt(2);
        // There are one or two candles, placed after the ash so they may replace it. Two picks can
        // land on the same cell.
        for (int i = 0; i < numCandles; i++) {
            int cx = 1 + random.nextInt(width - 2);
            int cz = 1 + random.nextInt(depth - 2);
            level.m_7731_(origin.m_7918_(cx, 0, cz), candle, 2);
        }

        // Flowers around the structure
        int numFlowers = 3 + random.nextInt(4);
        for (int i = 0; i < numFlowers; i++) {
            // fx runs from -2 to 6, a band two blocks beyond each side of the 5-wide hut, and the
            // footprint itself is included.
            int fx = -2 + random.nextInt(width + 4);
            int fz = -2 + random.nextInt(depth + 4);
            // Heights are read again after the hut is built, so a pick inside the footprint sits
            // on top of whatever the hut left in that column.
            int fy = level.m_6924_(
                net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE,
                origin.m_123341_() + fx, origin.m_123343_() + fz);
            level.m_7731_(
                new BlockPos(origin.m_123341_() + fx, fy, origin.m_123343_() + fz),
                flower, 2);
        }

        // Ash scattered around exterior — the burned part
        int numAsh = 4 + random.nextInt(4);
        for (int i = 0; i < numAsh; i++) {
            // ax runs from -3 to 7, one block wider on each side than the flower band.
            int ax = -3 + random.nextInt(width + 6);
            int az = -3 + random.nextInt(depth + 6);
            int ay = level.m_6924_(
                net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE,
                origin.m_123341_() + ax, origin.m_123343_() + az);
            level.m_7731_(
                new BlockPos(origin.m_123341_() + ax, ay, origin.m_123343_() + az),
                ash, 2);
        }
    }
}
