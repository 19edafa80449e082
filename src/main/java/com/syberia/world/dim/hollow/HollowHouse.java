package com.syberia.world.dim.hollow;

import com.syberia.SybeRia;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModItems;
import com.syberia.world.structure.GraveGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * <p>The Hollow's house.</p>
 *
 * <p>There is one per world. It is built once, on the most level ground found
 * near the world's middle, and its position is remembered in saved data so that
 * later calls return the same place.</p>
 *
 * <p>Before anything is built the footprint and the yard around it are cleared
 * and filled down to solid ground, so the house stands on a single level. The
 * house itself is placed block by block: walls, windows, a gable roof,
 * furniture, a porch, and a grave in the front yard.</p>
 */
public final class HollowHouse {

    private static final String DATA_NAME = "syberia_hollow_house";

    // The footprint, measured from the centre: 9 wide and 7 deep.
    private static final int HALF_X = 4;
    private static final int HALF_Z = 3;
    private static final int YARD = 3;

    // The grave is out the front, off to one side of the path.
    private static final int FRONT_YARD = 8;   // past the door, in front of the house
    private static final int GRAVE_X = -3;     // off to one side of the path
    private static final int GRAVE_Z = FRONT_YARD;

    private HollowHouse() {}

    /** One per world: where the house is, and whether it has been built. */
    public static class HouseMarker extends SavedData {
        boolean built;
        int x;
        int y;
        int z;

        static HouseMarker load(CompoundTag tag) {
            HouseMarker marker = new HouseMarker();
            marker.built = tag.m_128471_("Built");
            marker.x = tag.m_128451_("X");
            marker.y = tag.m_128451_("Y");
            marker.z = tag.m_128451_("Z");
            return marker;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("Built", built);
            tag.m_128405_("X", x);
            tag.m_128405_("Y", y);
            tag.m_128405_("Z", z);
            return tag;
        }

        BlockPos origin() {
            return new BlockPos(x, y, z);
        }
    }

    /**
     * Where the player arrives: out in front of the house, past the porch.
     */
    public static BlockPos arrivalPoint(ServerLevel level) {
        // HALF_Z + 3 = 6 puts the arrival point two blocks past the porch row at z 4, on the
        // cleared front yard.
        return ensureBuilt(level).m_7918_(0, 0, HALF_Z + 3);
    }

    /**
     * Build the house if it has not been built, and say where it is.
     *
     * @return the ground point under its middle (floor level)
     */
    public static BlockPos ensureBuilt(ServerLevel level) {
        HouseMarker data = level.m_8895_().m_164861_(
                HouseMarker::load, HouseMarker::new, DATA_NAME);

        // Once built, later calls return the stored position and never rebuild, even if the house
        // has since been destroyed.
        if (data.built) return data.origin();

        BlockPos origin = chooseSite(level);
        build(level, origin);

        // The marker is set only after build returns, so an exception during building leaves it
        // unset and the next call starts again with a fresh site search.
        data.built = true;
        data.x = origin.m_123341_();
        data.y = origin.m_123342_();
        data.z = origin.m_123343_();
        // Marks the data dirty so the new position is written out with the world.
        data.m_77762_();

        return origin;
    }

    /**
     * Pick the most level spot near the world's middle.
     *
     * <p>Candidates lie on a 5 by 5 grid, 24 blocks apart, around the origin.
     * One whose surface height is outside 40..180 is skipped. The rest are scored
     * by how far the surface at four points six blocks out diagonally strays from
     * the centre height, plus a little for distance from the origin; the lowest
     * score wins.</p>
     */
    private static BlockPos chooseSite(ServerLevel level) {
        RandomState randomState = level.m_7726_().m_214994_();
        ChunkGenerator generator = level.m_7726_().m_8481_();

        BlockPos best = null;
        int bestScore = Integer.MAX_VALUE;

        for (int gx = -2; gx <= 2; gx++) {
            for (int gz = -2; gz <= 2; gz++) {
                int cx = gx * 24;
                int cz = gz * 24;
                int centre = generator.m_214096_(cx, cz, Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
                // A centre height below 40 or above 180 rules the candidate out before the four
                // corner heights are even sampled.
                if (centre < 40 || centre > 180) continue;

                // Unevenness: how far the surrounding ground differs from the centre.
                int score = 0;
                for (int[] corner : new int[][]{{-6, -6}, {6, -6}, {-6, 6}, {6, 6}}) {
                    int h = generator.m_214096_(cx + corner[0], cz + corner[1],
                            Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
                    score += Math.abs(h - centre);
                }
                // Between equally level sites, the one nearer the origin wins.
                score += Math.abs(gx) + Math.abs(gz);

                // The comparison is strict, so on an exact tie the candidate found first, lowest
                // gx then lowest gz, is kept.
                if (score < bestScore) {
                    bestScore = score;
                    best = new BlockPos(cx, centre, cz);
                }
            }
        }

        if (best == null) {
            // No candidate was in range: the house goes at the origin regardless,
            // no lower than y 64.
            int h = generator.m_214096_(0, 0, Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
            // Raising the fallback to at least y 64 can leave the house floating above low ground;
            // the fill in clearAndLevel reaches at most 24 blocks down.
            best = new BlockPos(0, Math.max(h, 64), 0);
        }

        // When the fallback is used, bestScore is still Integer.MAX_VALUE and is logged as such.
        SybeRia.LOGGER.info("Hollow: house site {} (unevenness {})", best, bestScore);
        return best;
    }

    /** Build the house. Every block here is written directly, once, from the ground up. */
    private static void build(ServerLevel level, BlockPos origin) {
        // The seed comes only from the origin, so the same site always yields the same wall mix,
        // chest counts and grave.
        RandomSource random = RandomSource.m_216335_(origin.m_121878_() ^ 0x48454C4CL);

        BlockState foundation = Blocks.f_152551_.m_49966_();
        BlockState floor = Blocks.f_50387_.m_49966_();
        BlockState wall = Blocks.f_50222_.m_49966_();
        BlockState wallCracked = Blocks.f_50224_.m_49966_();
        BlockState wallMossy = Blocks.f_50225_.m_49966_();
        BlockState post = Blocks.f_152555_.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();

        // 1. Level off the ground first: clear what is above the footprint and
        //    the yard, and fill in what is below it down to solid ground.
        clearAndLevel(level, origin, foundation);

        // 2. The floor, one below ground level.
        for (int dx = -HALF_X; dx <= HALF_X; dx++) {
            for (int dz = -HALF_Z; dz <= HALF_Z; dz++) {
                // This is the same layer that clearAndLevel has just set to foundation under the
                // house, so it replaces it.
                level.m_7731_(origin.m_7918_(dx, -1, dz), floor, 4);
            }
        }

        // 3. Walls: a ring, 5 tall, with corner posts and a random mix of plain,
        //    cracked and mossy blocks between them.
        for (int dx = -HALF_X; dx <= HALF_X; dx++) {
            for (int dz = -HALF_Z; dz <= HALF_Z; dz++) {
                boolean perimeter = Math.abs(dx) == HALF_X || Math.abs(dz) == HALF_Z;
                if (!perimeter) continue;

                boolean corner = Math.abs(dx) == HALF_X && Math.abs(dz) == HALF_Z;

                for (int dy = 0; dy <= 4; dy++) {
                    BlockState state;
                    if (corner) {
                        state = post;
                    } else {
                        // One roll in six gives cracked, one in six mossy, and the other four a
                        // plain wall block.
                        int roll = random.m_188503_(6);
                        state = roll == 0 ? wallCracked : roll == 1 ? wallMossy : wall;
                    }
                    level.m_7731_(origin.m_7918_(dx, dy, dz), state, 4);
                }
            }
        }

        // 4. The doorway, centred on the front wall, two high.
        for (int dy = 0; dy <= 1; dy++) {
            // The doorway is cut after the walls, so the random wall blocks placed there are
            // replaced by air.
            level.m_7731_(origin.m_7918_(0, dy, HALF_Z), air, 4);
        }

        // 5. Glass windows, two high, either side of the doorway, in the back
        //    wall and in the middle of each side wall.
        BlockState glass = Blocks.f_50058_.m_49966_();
        for (int dx : new int[]{-2, 2}) {
            for (int dy = 1; dy <= 2; dy++) {
                level.m_7731_(origin.m_7918_(dx, dy, -HALF_Z), glass, 3);
                level.m_7731_(origin.m_7918_(dx, dy, HALF_Z), glass, 3);
            }
        }
        for (int dy = 1; dy <= 2; dy++) {
            level.m_7731_(origin.m_7918_(-HALF_X, dy, 0), glass, 3);
            level.m_7731_(origin.m_7918_(HALF_X, dy, 0), glass, 3);
        }

        // One of the back windows is left unglazed: its panes are cut out again.
        level.m_7731_(origin.m_7918_(2, 1, -HALF_Z), air, 3);
        level.m_7731_(origin.m_7918_(2, 2, -HALF_Z), air, 3);

        // 6. The roof: a ridge running side to side, stairs sloping down to the
        //    front and the back. Deliberately simple at this size.
        buildRoof(level, origin);

        // 7. The room's furniture and a stocked chest.
        furnish(level, origin, random);

        // 8. A porch over the doorway.
        buildPorch(level, origin);

        // 9. The grave in the front yard, built last.
        digGrave(level, origin, random);

        SybeRia.LOGGER.info("Hollow: house built at {}", origin);
    }

    /**
     * The grave, out the front.
     *
     * <p>The plot is cleared above and filled below first, with ash on top, so
     * the grave is set into prepared ground rather than whatever was there.</p>
     */
    private static void digGrave(ServerLevel level, BlockPos origin, RandomSource random) {
        BlockPos plot = origin.m_7918_(GRAVE_X, 0, GRAVE_Z);

        // Clear the plot and fill beneath it, the same way as the house's ground.
        BlockState ground = ModBlocks.ASH_BLOCK.get().m_49966_();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos column = plot.m_7918_(dx, 0, dz);
                // The plot is cleared up to six blocks above ground and filled eight blocks down
                // without checking for solid ground, overwriting whatever the earlier house
                // levelling put there.
                for (int dy = 0; dy <= 6; dy++) {
                    level.m_7731_(column.m_6630_(dy), Blocks.f_50016_.m_49966_(), 4);
                }
                for (int dy = 1; dy <= 8; dy++) {
                    level.m_7731_(column.m_6625_(dy), Blocks.f_152551_.m_49966_(), 4);
                }
                // The ground under the whole grave is ash.
                level.m_7731_(column.m_6625_(1), ground, 4);
            }
        }

        // Then the grave itself, to the same design as the ones out in the
        // ashfields.
        BlockPos site = GraveGenerator.generate(
                level, plot, random, GraveGenerator.Palette.hollow());

        // A failed grave is only logged; the house is still marked as built, so this grave is
        // never attempted again.
        if (site == null) {
            SybeRia.LOGGER.error("Hollow: the grave in front of the house failed to build at {}", plot);
        } else {
            SybeRia.LOGGER.info("Hollow: grave in the front garden at {}", site);
        }
    }

    /**
     * Clear everything above the footprint and yard, and fill the ground below
     * down to the first solid block.
     */
    private static void clearAndLevel(ServerLevel level, BlockPos origin, BlockState foundation) {
        BlockState air = Blocks.f_50016_.m_49966_();
        int reach = HALF_X + YARD;
        int reachZ = HALF_Z + YARD;

        // The area reaches further out the front, to cover the front yard.
        for (int dx = -reach; dx <= reach; dx++) {
            // The cleared strip runs from HALF_Z + YARD behind the centre to HALF_Z + FRONT_YARD
            // in front, 11 blocks, so the front yard, the porch and the grave plot at z 8 all sit
            // inside it.
            for (int dz = -reachZ; dz <= HALF_Z + FRONT_YARD; dz++) {
                BlockPos column = origin.m_7918_(dx, 0, dz);

                // Anything standing above ground level comes down.
                for (int dy = 0; dy <= 9; dy++) {
                    level.m_7731_(column.m_6630_(dy), air, 4);
                }

                // Fill the gaps below with foundation until solid ground is met.
                boolean underHouse = Math.abs(dx) <= HALF_X && Math.abs(dz) <= HALF_Z;
                BlockState top = underHouse ? foundation : ModBlocks.ASH_BLOCK.get().m_49966_();
                // The fill goes down at most 24 blocks; over a deeper drop the column is left
                // hanging with a gap below it.
                for (int dy = 1; dy <= 24; dy++) {
                    BlockPos below = column.m_6625_(dy);
                    // A solid block stops the fill, so only air, water and other non-solid blocks
                    // between the surface and solid ground are replaced.
                    if (level.m_8055_(below).m_60804_(level, below)) break;
                    level.m_7731_(below, foundation, 4);
                }

                // The top layer is foundation under the house and ash in the yard.
                level.m_7731_(column.m_6625_(1), top, 4);
            }
        }
    }

    /** Gable roof: stairs sloping out from a log ridge along the top. */
    private static void buildRoof(ServerLevel level, BlockPos origin) {
        BlockState ridge = Blocks.f_152559_.m_49966_();
        // The eaves sit at HALF_Z + 1 = 4, the top wall row (walls run dy 0..4), so the roof rises
        // from y 4 to the ridge at y 8, one step inward in z per step up. Changing HALF_Z moves
        // both the eaves and the pitch, not just the depth.
        int baseY = HALF_Z + 1;       // the eaves: level with the top row of the walls
        // With rise equal to HALF_Z + 1, the first step lands at zOut 4, one block past the front
        // and back walls at z ±3, giving a one-block overhang; the last step has zOut 0 and
        // becomes the ridge.
        int rise = HALF_Z + 1;        // and up to the ridge

        for (int step = 0; step <= rise; step++) {
            int y = baseY + step;
            int zOut = rise - step;

            // Running one block past each side wall gives the roof a side overhang; the gable fill
            // below covers both the wall columns and that overhang.
            for (int dx = -HALF_X - 1; dx <= HALF_X + 1; dx++) {
                if (zOut == 0) {
                    level.m_7731_(origin.m_7918_(dx, y, 0), ridge, 4);
                } else {
                    level.m_7731_(origin.m_7918_(dx, y, -zOut), stair(Direction.SOUTH), 4);
                    level.m_7731_(origin.m_7918_(dx, y, zOut), stair(Direction.NORTH), 4);

                    // Fill the gable ends so the roof is a shell, not a pair of
                    // slopes with gaps under them.
                    if (Math.abs(dx) >= HALF_X) {
                        for (int dz = (-zOut) + 1; dz <= zOut - 1; dz++) {
                            level.m_7731_(origin.m_7918_(dx, y, dz), ridge, 4);
                        }
                    }
                }
            }
        }
    }

    private static BlockState stair(Direction facing) {
        return Blocks.f_152560_.m_49966_()
                .m_61124_(StairBlock.f_56841_, facing)
                .m_61124_(StairBlock.f_56842_, Half.BOTTOM)
                .m_61124_(StairBlock.f_56843_, StairsShape.STRAIGHT);
    }

    private static void buildPorch(ServerLevel level, BlockPos origin) {
        BlockState post = Blocks.f_152558_.m_49966_();
        BlockState step = Blocks.f_50600_.m_49966_()
                .m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM);

        int front = HALF_Z + 1;

        // A row of slab steps out front.
        for (int dx = -1; dx <= 1; dx++) {
            level.m_7731_(origin.m_7918_(dx, 0, front), step, 3);
        }

        // Two posts, each capped, with a slab roof between them.
        for (int dx : new int[]{-2, 2}) {
            for (int dy = 0; dy <= 2; dy++) {
                level.m_7731_(origin.m_7918_(dx, dy, front), post, 3);
            }
            level.m_7731_(origin.m_7918_(dx, 3, front), Blocks.f_152559_.m_49966_(), 4);
        }
        for (int dx = -1; dx <= 1; dx++) {
            level.m_7731_(origin.m_7918_(dx, 3, front),
                    Blocks.f_152561_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM),
                    4);
        }

        // A sign by the steps, if there is solid ground to stand it on.
        BlockPos signPos = origin.m_7918_(HALF_X - 1, 0, front);
        // The sign goes at dx 3 on the porch row, which lies inside the yard filled by
        // clearAndLevel, so the block below it is normally foundation or ash.
        if (level.m_8055_(signPos.m_7495_()).m_60804_(level, signPos.m_7495_())) {
            level.m_7731_(signPos,
                    Blocks.f_50153_.m_49966_().m_61124_(StandingSignBlock.f_56987_,
                            GraveGenerator.rotationFacing(Direction.SOUTH)),
                    3);
            GraveGenerator.writeSign(level, signPos, new String[]{"", "this was", "mine", ""});
        }
    }

    private static void furnish(ServerLevel level, BlockPos origin, RandomSource random) {
        // The bed, head towards the back wall.
        BlockPos bedFoot = origin.m_7918_(-3, 0, -1);
        // The head is one block north of the foot, toward the back wall, matching the bed's NORTH
        // facing.
        BlockPos bedHead = bedFoot.m_122012_();
        BlockState bed = Blocks.f_50066_.m_49966_().m_61124_(BedBlock.f_54117_, Direction.NORTH);
        level.m_7731_(bedFoot, bed.m_61124_(BedBlock.f_49440_, BedPart.FOOT), 3);
        level.m_7731_(bedHead, bed.m_61124_(BedBlock.f_49440_, BedPart.HEAD), 3);

        // Three lit candles, a little way from the foot of the bed.
        level.m_7731_(origin.m_7918_(-3, 0, 1),
                Blocks.f_152482_.m_49966_().m_61124_(CandleBlock.f_152790_, 3).m_61124_(CandleBlock.f_152791_, true),
                3);

        // Two pieces of furniture against the east wall.
        level.m_7731_(origin.m_7918_(HALF_X - 1, 0, -HALF_Z + 1), Blocks.f_50091_.m_49966_(), 3);
        level.m_7731_(origin.m_7918_(HALF_X - 1, 0, -HALF_Z + 2), Blocks.f_50094_.m_49966_(), 3);

        // A small table: a post with a slab on top.
        level.m_7731_(origin.m_7918_(0, 0, -HALF_Z + 1), Blocks.f_152558_.m_49966_(), 3);
        level.m_7731_(origin.m_7918_(0, 1, -HALF_Z + 1),
                Blocks.f_50602_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM),
                3);

        // And a chest, with what was his in it.
        BlockPos chestPos = origin.m_7918_(HALF_X - 1, 0, 1);
        level.m_7731_(chestPos, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.WEST),
                3);

        // The chest is filled only if the block entity is there; otherwise it is left empty.
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            // Counts: 2..5 of the first item, 4..8 dried flesh, 6..12 of the last, all drawn from
            // the same seeded random source as the walls.
            chest.m_6836_(4, new ItemStack(Items.f_42500_, 2 + random.m_188503_(4)));
            chest.m_6836_(11, new ItemStack(ModItems.TORN_NOTE.get()));
            chest.m_6836_(13, new ItemStack(ModBlocks.ASH_BLOCK.get().m_5456_(), 3));
            chest.m_6836_(6, new ItemStack(ModBlocks.DRIED_FLESH.get().m_5456_(), 4 + random.m_188503_(5)));
            chest.m_6836_(15, new ItemStack(Items.f_42583_, 6 + random.m_188503_(7)));
            chest.m_6596_();
        }

        // Two blocks of ash beside the table.
        level.m_7731_(origin.m_7918_(2, 0, -HALF_Z + 1), ModBlocks.ASH_BLOCK.get().m_49966_(), 3);
        level.m_7731_(origin.m_7918_(1, 0, -HALF_Z + 1), ModBlocks.ASH_BLOCK.get().m_49966_(), 3);
    }

}
