/*
 * Scatters four kinds of small structures into a 16x16 area at originX/originZ during world
 * generation: a walled hut, a ladder shaft over a buried room, a stone cairn with a sign, and a
 * round clearing ringed by log posts. place rolls for each kind on its own and draws a fresh
 * surface spot for each hit. Each builder first calls buildable and returns without writing if
 * that fails. All block writes go through set, and the hut and shaft fill a chest right after
 * placing it, drawing its contents from the same Random.
 */
package com.syberia.world.dim.memory;

import com.syberia.item.Lorebook;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModItems;
import com.syberia.world.dim.memory.alpha.MemoryPalette;
import com.syberia.world.structure.GraveGenerator;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.levelgen.Heightmap;

public final class MemoryStructures {

    /**
     * Each constant is the n in a 1-in-n chance per place call; for example, the hut is built only
     * when nextInt(420) returns 0.
     */
    private static final int STARTER_HUT_IN = 420;
    private static final int DIG_SITE_IN = 320;
    private static final int CAIRN_IN = 260;
    private static final int CLEARING_IN = 380;

    private MemoryStructures() {}

    /**
     * The four rolls are independent, so one call can build several structures, each at its own
     * spot. A failed roll draws no spot, so the values each later builder sees depend on the
     * earlier outcomes.
     */
    public static void place(WorldGenLevel level, Random random, int originX, int originZ,
            MemoryPalette palette) {
        if (random.nextInt(STARTER_HUT_IN) == 0)
            starterHut(level, random, spot(level, random, originX, originZ), palette);
        if (random.nextInt(DIG_SITE_IN) == 0)
            digSite(level, random, spot(level, random, originX, originZ), palette);
        if (random.nextInt(CAIRN_IN) == 0)
            cairn(level, random, spot(level, random, originX, originZ), palette);
        if (random.nextInt(CLEARING_IN) == 0)
            clearing(level, random, spot(level, random, originX, originZ), palette);
    }

    private static BlockPos spot(WorldGenLevel level, Random random, int originX, int originZ) {
        // x and z fall in originX..originX+15 and originZ..originZ+15, and y is read for that
        // column with the WORLD_SURFACE_WG heightmap type.
        int x = originX + random.nextInt(16);
        int z = originZ + random.nextInt(16);
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        return new BlockPos(x, y, z);
    }

    private static boolean buildable(WorldGenLevel level, BlockPos pos) {
        // Origins whose m_123342_ value lies outside 55..110, inclusive at both ends, are rejected
        // before the block under pos is looked at.
        if (pos.m_123342_() < 55 || pos.m_123342_() > 110) {
            return false;
        }
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_280296_();
    }

    private static void set(WorldGenLevel level, BlockPos pos, BlockState state) {
        // Every structure writes through here, so the flag value 4 applies to all of them alike.
        level.m_7731_(pos, state, 4);
    }

    private static void starterHut(WorldGenLevel level, Random random, BlockPos origin,
            MemoryPalette palette) {
        if (!buildable(level, origin)) {
            return;
        }
        BlockState planks = ModBlocks.MEMORY_PLANKS.get().m_49966_();
        BlockState log = palette.log;
        BlockState dirt = palette.dirt;
        // The hut covers a 5x5 footprint centred on origin: layers -1 and 3 are planks over every
        // cell, and layers 0..2 are filled by whether the cell is on the outer ring.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                set(level, origin.m_7918_(dx, -1, dz), planks);
                for (int dy = 3; dy <= 3; dy++) {
                    set(level, origin.m_7918_(dx, dy, dz), planks);
                }
                boolean edge = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                for (int dy = 0; dy <= 2; dy++) {
                    BlockPos pos = origin.m_7918_(dx, dy, dz);
                    if (!edge) {
                        set(level, pos, Blocks.f_50016_.m_49966_());
                    } else {
                        // On the outer ring, the four corners take the palette log, and other wall
                        // cells are dirt with a 1 in 7 chance, else planks.
                        boolean corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                        set(level, pos, corner ? log : (random.nextInt(7) == 0 ? dirt : planks));
                    }
                }
            }
        }
        set(level, origin.m_7918_(0, 0, 2), Blocks.f_50016_.m_49966_());
        set(level, origin.m_7918_(0, 1, 2), Blocks.f_50016_.m_49966_());

        // The bed is written as two states sharing the NORTH facing: FOOT at (-1,0,-1) and HEAD at
        // bedFoot.m_122012_().
        BlockPos bedFoot = origin.m_7918_(-1, 0, -1);
        BlockState bed = Blocks.f_50066_.m_49966_().m_61124_(BedBlock.f_54117_, Direction.NORTH);
        set(level, bedFoot, bed.m_61124_(BedBlock.f_49440_, BedPart.FOOT));
        set(level, bedFoot.m_122012_(), bed.m_61124_(BedBlock.f_49440_, BedPart.HEAD));

        set(level, origin.m_7918_(1, 0, -1), Blocks.f_50091_.m_49966_());
        set(level, origin.m_7918_(1, 0, 0), Blocks.f_50094_.m_49966_());
        set(level, origin.m_7918_(-1, 0, 1), Blocks.f_50081_.m_49966_());

        // The chest block is set before its block entity is read back, and the contents are
        // skipped if no ChestBlockEntity is found at chestPos.
        BlockPos chestPos = origin.m_7918_(1, 0, 1);
        set(level, chestPos, Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, Direction.WEST));
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            // Slots 4 and 9 get 8..23 memory planks and 3..10 of Items.f_42000_. Slot 13 gets a
            // lorebook half the time, and slot 17 gets an echo shard a third of the time.
            chest.m_6836_(4, new ItemStack(ModBlocks.MEMORY_PLANKS.get().m_5456_(),
                    8 + random.nextInt(16)));
            chest.m_6836_(9, new ItemStack(Items.f_42000_, 3 + random.nextInt(8)));
            if (random.nextInt(2) == 0) {
                // Lorebook.random gets its own RandomSource seeded from the next long of random,
                // so the book follows the same stream as the rest of the build.
                chest.m_6836_(13, Lorebook.random(RandomSource.m_216335_(random.nextLong())));
            }
            if (random.nextInt(3) == 0) {
                chest.m_6836_(17, new ItemStack(ModItems.ECHO_SHARD.get()));
            }
            chest.m_6596_();
        }
    }

    private static void digSite(WorldGenLevel level, Random random, BlockPos origin,
            MemoryPalette palette) {
        if (!buildable(level, origin)) {
            return;
        }
        // depth is 8..21, and the loop runs dy from 0 down to -depth inclusive, so depth+1 layers
        // of a 2x2 shaft are cleared, each with a SOUTH-facing ladder at its (0,dy,0) cell.
        int depth = 8 + random.nextInt(14);
        for (int dy = 0; dy >= -depth; dy--) {
            for (int dx = 0; dx <= 1; dx++) {
                for (int dz = 0; dz <= 1; dz++) {
                    set(level, origin.m_7918_(dx, dy, dz), Blocks.f_50016_.m_49966_());
                }
            }
            set(level, origin.m_7918_(0, dy, 0), Blocks.f_50155_.m_49966_()
                    .m_61124_(LadderBlock.f_54337_, Direction.SOUTH));
        }
        // Around floor, a 5x5 room is cleared on layers 0 and 1 over a layer of memory cobblestone
        // at -1. Two opposite corners, (2,2) and (-2,-2), then take Blocks.f_50081_.
        BlockPos floor = origin.m_6625_(depth);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                set(level, floor.m_7918_(dx, 0, dz), Blocks.f_50016_.m_49966_());
                set(level, floor.m_7918_(dx, 1, dz), Blocks.f_50016_.m_49966_());
                set(level, floor.m_7918_(dx, -1, dz), ModBlocks.MEMORY_COBBLESTONE.get().m_49966_());
            }
        }
        set(level, floor.m_7918_(2, 0, 2), Blocks.f_50081_.m_49966_());
        set(level, floor.m_7918_(-2, 0, -2), Blocks.f_50081_.m_49966_());

        // The chest takes the (-2,2) corner. Slot 13 holds a lorebook whenever the chest entity is
        // found, slot 6 holds 12..31 cobblestone, and slot 20 holds an echo shard half the time.
        BlockPos chestPos = floor.m_7918_(-2, 0, 2);
        set(level, chestPos, Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, Direction.NORTH));
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            chest.m_6836_(2, new ItemStack(Items.f_42385_));
            chest.m_6836_(6, new ItemStack(ModBlocks.MEMORY_COBBLESTONE.get().m_5456_(),
                    12 + random.nextInt(20)));
            chest.m_6836_(13, Lorebook.random(RandomSource.m_216335_(random.nextLong())));
            if (random.nextInt(2) == 0) {
                chest.m_6836_(20, new ItemStack(ModItems.ECHO_SHARD.get()));
            }
            chest.m_6596_();
        }
    }

    private static void cairn(WorldGenLevel level, Random random, BlockPos origin,
            MemoryPalette palette) {
        if (!buildable(level, origin)) {
            return;
        }
        BlockState cobble = ModBlocks.MEMORY_COBBLESTONE.get().m_49966_();
        // height is 2..4. half = max(0, 1 - dy/2) uses integer division, giving half 1 (a 3x3
        // layer) for dy 0 and 1, and half 0 (one block) for dy 2 and 3. So height 4 builds two 3x3
        // layers under a two-block column.
        int height = 2 + random.nextInt(3);
        for (int dy = 0; dy < height; dy++) {
            int half = Math.max(0, 1 - dy / 2);
            for (int dx = -half; dx <= half; dx++) {
                for (int dz = -half; dz <= half; dz++) {
                    set(level, origin.m_7918_(dx, dy, dz), cobble);
                }
            }
        }
        set(level, origin.m_6630_(height), Blocks.f_50081_.m_49966_());

        BlockPos signPos = origin.m_7918_(0, 0, 2);
        // The sign two cells along +z is set only if the block under it passes the same m_280296_
        // test used by buildable. Its rotation is one of 16 random values.
        if (level.m_8055_(signPos.m_7495_()).m_280296_()) {
            set(level, signPos, Blocks.f_50095_.m_49966_()
                    .m_61124_(StandingSignBlock.f_56987_, random.nextInt(16)));
            GraveGenerator.writeSign(level, signPos, new String[] {"", "i was here", "first", ""});
        }
    }

    private static void clearing(WorldGenLevel level, Random random, BlockPos origin,
            MemoryPalette palette) {
        if (!buildable(level, origin)) {
            return;
        }
        // radius is 4..6, and a column is kept when dx*dx+dz*dz <= radius*radius. With radius 4,
        // (4,0) gives 16 and is kept, while (3,3) gives 18 and is skipped.
        int radius = 4 + random.nextInt(3);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) {
                    continue;
                }
                // Each kept column gets layers 0..6 set to Blocks.f_50016_ and palette dirt at
                // layer -1.
                for (int dy = 0; dy <= 6; dy++) {
                    set(level, origin.m_7918_(dx, dy, dz), Blocks.f_50016_.m_49966_());
                }
                set(level, origin.m_7918_(dx, -1, dz), palette.dirt);
            }
        }
        // Log posts spaced evenly around the inside of the clearing's rim.
        int posts = 5 + random.nextInt(4);
        for (int i = 0; i < posts; i++) {
            double angle = (Math.PI * 2.0) * i / posts;
            // Posts stand radius-1 from the centre and are 3..5 blocks tall. With radius 5 and 5
            // posts, post 1 sits at 72 degrees: x = round(4*cos 72°) = round(1.24) = 1, and z =
            // round(3.80) = 4.
            int x = (int) Math.round(Math.cos(angle) * (radius - 1));
            int z = (int) Math.round(Math.sin(angle) * (radius - 1));
            int height = 3 + random.nextInt(3);
            for (int dy = 0; dy < height; dy++) {
                set(level, origin.m_7918_(x, dy, z), palette.log);
            }
        }
        set(level, origin, Blocks.f_50095_.m_49966_()
                .m_61124_(StandingSignBlock.f_56987_, random.nextInt(16)));
        // The sign at origin needs no test of its own, since buildable already checked the block
        // under origin.
        GraveGenerator.writeSign(level, origin, new String[] {"", "he stood", "here", ""});
    }
}
