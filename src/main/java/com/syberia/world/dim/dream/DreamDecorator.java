package com.syberia.world.dim.dream;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Scatters the little furniture of an open field.
 *
 * Grass, now and then a bare tree, and rarely a fence run, a bed or a door standing in a frame of
 * empty air. These are ordinary blocks.
 *
 * Every feature goes on dry land, on top of the surface; spots under the water are skipped.
 */
final class DreamDecorator {

    /** Margin kept from the chunk edge when picking a spot for a feature. */
    private static final int EDGE = 3;

    /**
     * Flag 2 sends the change to clients without neighbour updates.
     */
    private static final int FLAGS = 2;

    private DreamDecorator() {
    }

    static void decorate(WorldGenLevel level, ChunkAccess chunk, DreamChunkGenerator gen) {
        int originX = chunk.m_7697_().m_45604_();
        int originZ = chunk.m_7697_().m_45605_();
        // Seeded from chunk coordinates alone, not the world seed, so decorations repeat between
        // worlds while the terrain follows the seed.
        RandomSource random = RandomSource.m_216335_(
            chunk.m_7697_().f_45578_ * 341873128712L + chunk.m_7697_().f_45579_ * 132897987541L + 14215761L);

        // short grass: the field is most of what this place is
        for (int i = 0; i < 12; i++) {
            // The order of random draws fixes the layout. Reordering or adding a draw changes
            // every chunk.
            place(level, gen, random, originX, originZ, pos -> level.m_7731_(pos, Blocks.f_50034_.m_49966_(), FLAGS));
        }

        // a bare tree or two
        int trees = random.m_188503_(3);
        for (int i = 0; i < trees; i++) {
            place(level, gen, random, originX, originZ, pos -> deadTree(level, random, pos));
        }

        // a short fence run, every so often
        if (random.m_188503_(12) == 0) {
            place(level, gen, random, originX, originZ, pos -> fenceRun(level, gen, random, pos));
        }

        // now and then a bed
        if (random.m_188503_(20) == 0) {
            place(level, gen, random, originX, originZ, pos -> bed(level, gen, random, pos));
        }

        // a door, set into nothing
        if (random.m_188503_(16) == 0) {
            place(level, gen, random, originX, originZ, pos -> doorway(level, gen, random, pos));
        }
    }

    /** A place for a feature, in this chunk, on a column of dry land above the surface. */
    private static void place(WorldGenLevel level, DreamChunkGenerator gen, RandomSource random,
                              int originX, int originZ, Consumer<BlockPos> feature) {
        // The offset runs from 3 to 12 inside the chunk.
        int x = originX + EDGE + random.m_188503_(16 - EDGE * 2);
        int z = originZ + EDGE + random.m_188503_(16 - EDGE * 2);
        int surface = gen.surfaceAt(x, z);
        // A surface equal to WATER_LEVEL counts as dry, since nothing lies above it.
        if (surface < DreamChunkGenerator.WATER_LEVEL) return;
        feature.accept(new BlockPos(x, surface + 1, z));
    }

    private static void deadTree(WorldGenLevel level, RandomSource random, BlockPos base) {
        // The trunk is 4 to 9 logs tall.
        int height = 4 + random.m_188503_(6);
        BlockState log = Blocks.f_50004_.m_49966_();

        for (int y = 0; y < height; y++) {
            level.m_7731_(base.m_6630_(y), log, FLAGS);
        }
        // a branch or two, so that it reads as a tree and not a fence post
        int branches = random.m_188503_(3);
        for (int i = 0; i < branches; i++) {
            Direction dir = Direction.Plane.HORIZONTAL.m_235690_(random);
            // For example, a height of 8 puts branches at y 4 to 7.
            int y = height - 1 - random.m_188503_(Math.max(1, height / 2));
            BlockState limb = log.m_61124_(RotatedPillarBlock.f_55923_, dir.m_122434_());
            level.m_7731_(base.m_6630_(y).m_121945_(dir), limb, FLAGS);
        }
    }

    private static void fenceRun(WorldGenLevel level, DreamChunkGenerator gen, RandomSource random,
                                 BlockPos start) {
        Direction dir = Direction.Plane.HORIZONTAL.m_235690_(random);
        int length = 4 + random.m_188503_(6);
        BlockPos last = null;

        for (int i = 0; i < length; i++) {
            int x = start.m_123341_() + dir.m_122429_() * i;
            int z = start.m_123343_() + dir.m_122431_() * i;
            int surface = gen.surfaceAt(x, z);
            // The run stops at the first wet column and never continues across water.
            if (surface < DreamChunkGenerator.WATER_LEVEL) break;
            // leave the odd gap in the fence
            if (random.m_188503_(7) == 0) continue;
            last = new BlockPos(x, surface + 1, z);
            level.m_7731_(last, Blocks.f_50132_.m_49966_(), FLAGS);
        }

        // sometimes a lantern on the last post
        if (last != null && random.m_188503_(3) == 0) {
            level.m_7731_(last.m_7494_(), Blocks.f_50681_.m_49966_(), FLAGS);
        }
    }

    private static void bed(WorldGenLevel level, DreamChunkGenerator gen, RandomSource random,
                            BlockPos foot) {
        Direction dir = Direction.Plane.HORIZONTAL.m_235690_(random);
        BlockPos head = foot.m_121945_(dir);

        // only a bed whose head rests on the same ground as its foot is placed at all
        if (gen.surfaceAt(head.m_123341_(), head.m_123343_()) != foot.m_123342_() - 1) return;

        BlockState base = Blocks.f_50066_.m_49966_()
            .m_61124_(HorizontalDirectionalBlock.f_54117_, dir);
        level.m_7731_(foot, base.m_61124_(BedBlock.f_49440_, BedPart.FOOT), FLAGS);
        level.m_7731_(head, base.m_61124_(BedBlock.f_49440_, BedPart.HEAD), FLAGS);
    }

    private static void doorway(WorldGenLevel level, DreamChunkGenerator gen, RandomSource random,
                                BlockPos base) {
        Direction facing = Direction.Plane.HORIZONTAL.m_235690_(random);

        // a post on either side of the door, across its facing; both must stand on the door's ground
        Direction across = facing.m_122427_();
        BlockPos left = base.m_121945_(across);
        BlockPos right = base.m_121945_(across.m_122424_());

        int ground = base.m_123342_() - 1;
        if (gen.surfaceAt(left.m_123341_(), left.m_123343_()) != ground) return;
        if (gen.surfaceAt(right.m_123341_(), right.m_123343_()) != ground) return;

        BlockState post = Blocks.f_50010_.m_49966_();
        for (int y = 0; y < 3; y++) {
            level.m_7731_(left.m_6630_(y), post, FLAGS);
            level.m_7731_(right.m_6630_(y), post, FLAGS);
        }
        BlockState lintel = post.m_61124_(RotatedPillarBlock.f_55923_, across.m_122434_());
        level.m_7731_(left.m_6630_(3), lintel, FLAGS);
        level.m_7731_(base.m_6630_(3), lintel, FLAGS);
        level.m_7731_(right.m_6630_(3), lintel, FLAGS);

        BlockState door = Blocks.f_50154_.m_49966_()
            .m_61124_(DoorBlock.f_52726_, facing)
            .m_61124_(DoorBlock.f_52728_, random.m_188499_() ? DoorHingeSide.LEFT : DoorHingeSide.RIGHT)
            .m_61124_(DoorBlock.f_52727_, random.m_188499_());
        // Hinge and open state are drawn once, so the two halves always match.
        level.m_7731_(base, door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER), FLAGS);
        level.m_7731_(base.m_7494_(), door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), FLAGS);
    }
}
