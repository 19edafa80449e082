package com.syberia.world.dim.memory;

import com.syberia.SybeRia;
import com.syberia.item.Lorebook;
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
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The castle that sits in the Memory dimension.
 *
 * <p>It is built once, block by block, at a site picked on a ring around the world origin.
 * A curtain wall with four corner towers, a gate through the south wall, a courtyard with
 * a well, a garden and a lean-to, a keep with an upper floor of beds, and a cellar under
 * the keep with a black frame set into its north wall.
 *
 * <p>There are conversation signs everywhere.
 */
public final class MemoryCastle {

    private static final String DATA_NAME = "syberia_memory_castle";

    private static final int HALF = 20;        // half-width of the curtain wall
    private static final int WALL_HEIGHT = 8;
    private static final int TOWER_HEIGHT = 15;
    private static final int TOWER_HALF = 2;   // 5×5 towers
    private static final int KEEP_HALF = 7;
    private static final int KEEP_HEIGHT = 10;
    private static final int UPPER_FLOOR = 5;  // keep floor above courtyard level
    private static final int CELLAR_DEPTH = 5;

    private static final int SHAFT_X = 3;      // ladder shaft from the keep to the cellar
    private static final int SHAFT_Z = 3;

    private static final int CLEARANCE = 20;
    private static final int SITE_RADIUS = 320;    // how far out we are willing to walk
    private static final int SITE_CANDIDATES = 16; // around the ring at that radius
    private static final int MIN_SITE_Y = 58;   // don't climb mountains
    private static final int MAX_SITE_Y = 96;  // or fill valleys

    /** Block-update flags. 2 = send to clients, no neighbour re-evaluation. */
    private static final int SET_FLAGS = 2;

    private MemoryCastle() {}

    /** Tiny, because all we need to remember is where it is and that it is done. */
    public static class CastleMarker extends SavedData {

        boolean built;
        int x;
        int y;
        int z;

        static CastleMarker load(CompoundTag tag) {
            CastleMarker marker = new CastleMarker();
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

    // =====================================================================================
    // Building
    // =====================================================================================

    /**
     * Builds the castle if it has not been built, and returns its origin either way.
     *
     * <p>The origin is the centre of the site at ground level. The portal threshold is at
     * {@code (0, -CELLAR_DEPTH, -3)} from it.
     */
    public static BlockPos ensureBuilt(ServerLevel level) {
        // Same data name as siteIfBuilt, so both read one marker; a fresh marker starts with built
        // false.
        CastleMarker data = level.m_8895_().m_164861_(
            CastleMarker::load, CastleMarker::new, DATA_NAME);
        // Once built, the stored origin wins over any new site choice, so the castle is raised
        // only once per save.
        if (data.built) {
            return data.origin();
        }

        // Everything below is a one-time cost.
        BlockPos origin = chooseSite(level);
        // Timing covers only the build, not the site search.
        long start = System.currentTimeMillis();
        build(level, origin);
        data.built = true;
        data.x = origin.m_123341_();
        data.y = origin.m_123342_();
        data.z = origin.m_123343_();
        // Without marking dirty the marker is not saved and the castle would be rebuilt at the
        // next start.
        data.m_77762_();
        SybeRia.LOGGER.info("Memory: the castle was raised at {} in {} ms.",
            origin, System.currentTimeMillis() - start);
        return origin;
    }

    /** The castle's origin if it has been built, otherwise null. */
    public static BlockPos siteIfBuilt(ServerLevel level) {
        CastleMarker data = level.m_8895_().m_164861_(
            CastleMarker::load, CastleMarker::new, DATA_NAME);
        return data.built ? data.origin() : null;
    }

    // =====================================================================================
    // Site selection
    // =====================================================================================

    /**
     * Walks the ring and takes the dry site with the flattest ground.
     *
     * <p>A site passes if its centre lies within the allowed height range and the centre
     * and the four corners are dry land. Among those, the one with the least height
     * difference between the corners and the centre wins.
     */
    private static BlockPos chooseSite(ServerLevel level) {
        BlockPos best = null;
        int bestScore = Integer.MAX_VALUE;

        // Sixteen points 22.5 degrees apart; for example i = 4 gives angle pi/2, so (0, 320).
        for (int i = 0; i < SITE_CANDIDATES; i++) {
            double angle = 2 * Math.PI * i / SITE_CANDIDATES;
            int cx = (int) Math.round(Math.cos(angle) * SITE_RADIUS);
            int cz = (int) Math.round(Math.sin(angle) * SITE_RADIUS);

            int centre = surface(level, cx, cz);
            // Centres outside 58..96 are skipped without sampling the corners.
            if (centre < MIN_SITE_Y || centre > MAX_SITE_Y) {
                continue;
            }
            if (!dryLand(level, cx, centre, cz)) {
                continue;
            }

            // Score by unevenness under the four corners.
            int score = 0;
            boolean dry = true;
            for (int[] corner : new int[][] {
                    { -HALF, -HALF }, { HALF, -HALF }, { -HALF, HALF }, { HALF, HALF } }) {
                int h = surface(level, cx + corner[0], cz + corner[1]);
                if (!dryLand(level, cx + corner[0], h, cz + corner[1])) {
                    dry = false;
                    break;
                }
                // Sum of absolute corner differences; corners at 70, 72, 68, 70 around a centre of
                // 70 score 0+2+2+0 = 4.
                score += Math.abs(h - centre);
            }
            if (!dry) {
                continue;
            }
            // Strict less-than keeps the earliest candidate on a tie.
            if (score < bestScore) {
                bestScore = score;
                best = new BlockPos(cx, centre, cz);
            }
        }

        // This fallback skips the dry and height checks, so it can sit on water or high ground.
        if (best == null) {
            // Nothing passed. Build at a fixed point on the ring, no lower than y 64.
            int h = surface(level, SITE_RADIUS, 0);
            // Math.max raises a low surface to 64; levelSite then fills only three blocks below
            // the pad.
            best = new BlockPos(SITE_RADIUS, Math.max(h, 64), 0);
            SybeRia.LOGGER.warn("Memory: no dry castle site on the ring, falling back to {}",
                best);
            return best;
        }

        SybeRia.LOGGER.info("Memory: castle site {} (unevenness {})", best, bestScore);
        return best;
    }

    private static int surface(ServerLevel level, int x, int z) {
        // The column is read before its chunk may have been loaded or generated, so the chunk is
        // fetched first; the y of 64 only picks the chunk.
        level.m_46865_(new BlockPos(x, 64, z));
        // WORLD_SURFACE_WG is the worldgen heightmap, which gives the top as terrain generation
        // left it.
        return level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
    }

    /** True if the top three blocks of the column hold no fluid and the block under the surface is solid. */
    private static boolean dryLand(ServerLevel level, int x, int surfaceY, int z) {
        // Checks surfaceY, surfaceY-1 and surfaceY-2 for fluid.
        for (int y = surfaceY; y >= surfaceY - 2; y--) {
            if (!level.m_6425_(new BlockPos(x, y, z)).m_76178_()) {
                return false;
            }
        }
        // The block under the surface must also be solid, so a column standing on air or a thin
        // block fails.
        return level.m_8055_(new BlockPos(x, surfaceY - 1, z)).m_280296_();
    }

    // =====================================================================================
    // The build
    // =====================================================================================

    private static void set(ServerLevel level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, SET_FLAGS);
    }

    private static void build(ServerLevel level, BlockPos origin) {
        // Seeded from the origin's packed long, so a given site always gets the same torches,
        // bushes and loot rolls.
        RandomSource random = RandomSource.m_216335_(origin.m_121878_() ^ 0x43415354L);

        BlockState cobble = ModBlocks.MEMORY_COBBLESTONE.get().m_49966_();
        BlockState stone = ModBlocks.MEMORY_STONE.get().m_49966_();
        BlockState planks = ModBlocks.MEMORY_PLANKS.get().m_49966_();
        BlockState log = ModBlocks.MEMORY_LOG.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();

        // Order matters: the site is cleared first, and later steps overwrite earlier ones, so the
        // keep clears its inside after the courtyard and the cellar and shaft cut through the
        // keep's stone floor.
        levelSite(level, origin, stone, air);
        curtainWall(level, origin, cobble, random);
        cornerTowers(level, origin, cobble, planks, random);
        gatehouse(level, origin, cobble, log);
        courtyard(level, origin, cobble, stone, planks, log, random);
        keep(level, origin, cobble, stone, planks, log, random);
        cellar(level, origin, cobble, random);
        // The portal comes after the cellar, which would otherwise refill the frame's wall and the
        // cleared threshold.
        portal(level, origin);

        // Signs go last because sign() checks for a solid floor under each one, which only exists
        // once everything else is placed.
        conversation(level, origin);
    }

    /**
     * Clears the space above the footprint, lays a pad at ground level and fills any air
     * in the three blocks beneath the pad.
     */
    private static void levelSite(ServerLevel level, BlockPos origin,
                                  BlockState foundation, BlockState air) {
        // One block wider than the wall on every side, so the ring just outside the wall is also
        // cleared and paved.
        for (int x = -HALF - 1; x <= HALF + 1; x++) {
            for (int z = -HALF - 1; z <= HALF + 1; z++) {
                // Clears up to CLEARANCE (20) above the pad; the towers' rims at y 16 fall inside that.
                for (int y = 1; y <= CLEARANCE; y++) {
                    set(level, origin.m_7918_(x, y, z), air);
                }
                set(level, origin.m_7918_(x, 0, z), foundation);
                for (int y = -1; y >= -3; y--) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    // Only air is replaced below the pad, so existing ground is left as it is.
                    if (level.m_8055_(pos).m_60795_()) {
                        set(level, pos, foundation);
                    }
                }
            }
        }
    }

    private static void curtainWall(ServerLevel level, BlockPos origin, BlockState cobble,
                                    RandomSource random) {
        // With HALF 20 each wall runs 41 blocks, corner to corner, so the corners are set twice.
        for (int i = -HALF; i <= HALF; i++) {
            for (int y = 1; y <= WALL_HEIGHT; y++) {
                set(level, origin.m_7918_(i, y, -HALF), cobble);
                set(level, origin.m_7918_(i, y, HALF), cobble);
                set(level, origin.m_7918_(-HALF, y, i), cobble);
                set(level, origin.m_7918_(HALF, y, i), cobble);
            }
            // Crenellations: every other block at the top.
            if (i % 2 == 0) {
                set(level, origin.m_7918_(i, WALL_HEIGHT + 1, -HALF), cobble);
                set(level, origin.m_7918_(i, WALL_HEIGHT + 1, HALF), cobble);
                set(level, origin.m_7918_(-HALF, WALL_HEIGHT + 1, i), cobble);
                set(level, origin.m_7918_(HALF, WALL_HEIGHT + 1, i), cobble);
            }
        }

        // Walkway a block inside the wall, and the torches on it.
        for (int i = -HALF + 1; i <= HALF - 1; i++) {
            set(level, origin.m_7918_(i, WALL_HEIGHT, -HALF + 1), cobble);
            set(level, origin.m_7918_(i, WALL_HEIGHT, HALF - 1), cobble);
            set(level, origin.m_7918_(-HALF + 1, WALL_HEIGHT, i), cobble);
            set(level, origin.m_7918_(HALF - 1, WALL_HEIGHT, i), cobble);
        }
        // Gives i = -17, -11, -5, 1, 7, 13; the north walkway always gets a torch, the south one
        // two times in three.
        for (int i = -HALF + 3; i <= HALF - 3; i += 6) {
            torch(level, origin.m_7918_(i, WALL_HEIGHT + 1, -HALF + 1));
            if (random.m_188503_(3) != 0) {
                torch(level, origin.m_7918_(i, WALL_HEIGHT + 1, HALF - 1));
            }
        }
    }

    private static void cornerTowers(ServerLevel level, BlockPos origin, BlockState cobble,
                                     BlockState planks, RandomSource random) {
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                int cx = sx * HALF;
                int cz = sz * HALF;

                // Each tower is 5x5 centred on a wall corner, so it half overlaps the curtain wall
                // and half sits outside it.
                for (int dx = -TOWER_HALF; dx <= TOWER_HALF; dx++) {
                    for (int dz = -TOWER_HALF; dz <= TOWER_HALF; dz++) {
                        boolean edge = Math.abs(dx) == TOWER_HALF
                            || Math.abs(dz) == TOWER_HALF;
                        for (int y = 1; y <= TOWER_HEIGHT; y++) {
                            // The inside of the tower is cleared through the curtain wall's blocks
                            // that pass under it.
                            BlockState block = edge ? cobble : Blocks.f_50016_.m_49966_();
                            set(level, origin.m_7918_(cx + dx, y, cz + dz), block);
                        }
                        // Plank roof, and crenellations on the rim.
                        if (!edge) {
                            set(level, origin.m_7918_(cx + dx, TOWER_HEIGHT, cz + dz),
                                planks);
                        }
                        // Rim blocks whose |dx|+|dz| is even get a merlon; this includes the four
                        // corners.
                        if (edge && (Math.abs(dx) + Math.abs(dz)) % 2 == 0) {
                            set(level, origin.m_7918_(cx + dx, TOWER_HEIGHT + 1, cz + dz),
                                cobble);
                        }
                    }
                }

                // A ladder up the inside of the tower.
                for (int y = 1; y < TOWER_HEIGHT; y++) {
                    set(level, origin.m_7918_(cx - sx * 2 + sx, y, cz),
                        Blocks.f_50155_.m_49966_()
                            .m_61124_(LadderBlock.f_54337_,
                                sx > 0 ? Direction.EAST : Direction.WEST));
                }

                set(level, origin.m_7918_(cx - sx, TOWER_HEIGHT, cz), Blocks.f_50016_.m_49966_());

                // The torch goes one block diagonally toward the courtyard, three times in four,
                // and only if the block below holds it.
                if (random.m_188503_(4) != 0) {
                    torch(level, origin.m_7918_(cx - sx, 1, cz - sz));
                }
            }
        }
    }

    /** A passage through the south wall, framed in logs. */
    private static void gatehouse(ServerLevel level, BlockPos origin, BlockState cobble, BlockState log) {
        // Passage half-width: the opening is 5 wide (x -2..2) and 4 high.
        final int passage = 2;

        for (int x = -passage; x <= passage; x++) {
            for (int y = 1; y <= 4; y++) {
                set(level, origin.m_7918_(x, y, HALF), Blocks.f_50016_.m_49966_());
            }
        }

        // Arch.
        for (int y = 1; y <= 5; y++) {
            set(level, origin.m_7918_(-passage - 1, y, HALF), log);
            set(level, origin.m_7918_(passage + 1, y, HALF), log);
        }
        // The log lintel at y 5 and cobble at 6, 7 and 8 close the wall above the arch; y 9 is
        // left to the crenellations.
        for (int x = -passage - 1; x <= passage + 1; x++) {
            set(level, origin.m_7918_(x, 5, HALF), log);
            set(level, origin.m_7918_(x, 6, HALF), cobble);
            set(level, origin.m_7918_(x, 7, HALF), cobble);
            set(level, origin.m_7918_(x, WALL_HEIGHT, HALF), cobble);
        }

        // Paving through the gate.
        for (int x = -passage; x <= passage; x++) {
            // Paving starts three blocks inside the wall and meets the courtyard path, which ends
            // at HALF - 1.
            for (int z = HALF - 3; z <= HALF; z++) {
                set(level, origin.m_7918_(x, 0, z), cobble);
            }
        }

        // WALL_HEIGHT - 5 is y 3; the torches face north into the courtyard, held by the arch logs
        // at HALF.
        wallTorch(level, origin.m_7918_(-passage - 1, WALL_HEIGHT - 5, HALF - 1), Direction.NORTH);
        wallTorch(level, origin.m_7918_(passage + 1, WALL_HEIGHT - 5, HALF - 1), Direction.NORTH);
    }

    private static void courtyard(ServerLevel level, BlockPos origin, BlockState cobble,
                                  BlockState stone, BlockState planks, BlockState log,
                                  RandomSource random) {
        BlockState grass = ModBlocks.MEMORY_GRASS.get().m_49966_();
        BlockState dirt = ModBlocks.MEMORY_DIRT.get().m_49966_();

        // Flagstone path from the keep to the gate.
        for (int z = KEEP_HALF + 1; z < HALF; z++) {
            // The path matches the gate passage width, x -2..2.
            for (int x = -2; x <= 2; x++) {
                set(level, origin.m_7918_(x, 0, z), cobble);
            }
        }

        // A patch of grass and dirt west of the keep.
        for (int x = -HALF + 2; x <= -KEEP_HALF - 2; x++) {
            // Roughly one block in three is dirt, by (x+z) % 3; Java's remainder can be negative,
            // so only exact multiples of 3 give dirt.
            for (int z = -6; z <= 6; z++) {
                set(level, origin.m_7918_(x, 0, z), (x + z) % 3 == 0 ? dirt : grass);
            }
        }

        // Scattered leaf bushes on it.
        for (int x = -HALF + 3; x <= -KEEP_HALF - 3; x += 3) {
            for (int z = -5; z <= 5; z += 3) {
                // Each bush spot is filled two times in three.
                if (random.m_188503_(3) != 0) {
                    set(level, origin.m_7918_(x, 1, z), ModBlocks.MEMORY_LEAVES.get().m_49966_());
                }
            }
        }

        // The well.
        int wellX = HALF - 6;
        // Three by three ring of cobble with its centre cleared to open the well.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                set(level, origin.m_7918_(wellX + dx, 1, dz), cobble);
            }
        }
        set(level, origin.m_7918_(wellX, 1, 0), Blocks.f_50016_.m_49966_());
        // The well is open from y 0 to -4, and its bottom is set at -CELLAR_DEPTH.
        for (int y = 0; y >= -4; y--) {
            set(level, origin.m_7918_(wellX, y, 0), Blocks.f_50016_.m_49966_());
        }
        // Stone at the bottom of the well shaft.
        set(level, origin.m_7918_(wellX, -CELLAR_DEPTH, 0), stone);

        // A lean-to north-east of the keep: a plank floor and a roof on posts.
        for (int x = KEEP_HALF + 2; x <= HALF - 2; x++) {
            set(level, origin.m_7918_(x, 0, -KEEP_HALF - 1), planks);
            set(level, origin.m_7918_(x, 0, -KEEP_HALF - 2), planks);
            set(level, origin.m_7918_(x, 0, -KEEP_HALF - 3), planks);
        }
        // With KEEP_HALF 7 and HALF 20, posts stand at x 9, 13, 17, three blocks high, with the
        // roof at y 4.
        for (int x = KEEP_HALF + 2; x <= HALF - 2; x += 4) {
            for (int y = 1; y <= WALL_HEIGHT - 5; y++) {
                set(level, origin.m_7918_(x, y, -KEEP_HALF - 3), log);
            }
            set(level, origin.m_7918_(x, WALL_HEIGHT - 4, -KEEP_HALF - 3), planks);
        }
        for (int x = KEEP_HALF + 2; x <= HALF - 2; x++) {
            set(level, origin.m_7918_(x, WALL_HEIGHT - 4, -KEEP_HALF - 1), planks);
            set(level, origin.m_7918_(x, WALL_HEIGHT - 4, -KEEP_HALF - 2), planks);
            set(level, origin.m_7918_(x, WALL_HEIGHT - 4, -KEEP_HALF - 3), planks);
        }

        // Storage under it.
        BlockPos storage = origin.m_7918_(HALF - 4, 1, -KEEP_HALF - 2);
        set(level, storage, Blocks.f_50087_.m_49966_()
            .m_61124_(ChestBlock.f_51478_, Direction.SOUTH));
        // Only the courtyard chest gets tools.
        fillChest(level, storage, random, true);

        // A crafting table and a furnace.
        set(level, origin.m_7918_(KEEP_HALF + 3, 1, -KEEP_HALF - 2),
            Blocks.f_50091_.m_49966_());
        set(level, origin.m_7918_(KEEP_HALF + 3 + 1, 1, -KEEP_HALF - 2),
            Blocks.f_50094_.m_49966_());

        torch(level, origin.m_7918_(KEEP_HALF + 3, 1, -KEEP_HALF - 1));
    }

    private static void keep(ServerLevel level, BlockPos origin, BlockState cobble,
                             BlockState stone, BlockState planks, BlockState log,
                             RandomSource random) {
        // The keep spans -7..7, so 15x15 with walls on the rim.
        final int c = KEEP_HALF;

        for (int dx = -c; dx <= c; dx++) {
            for (int dz = -c; dz <= c; dz++) {
                boolean edge = Math.abs(dx) == c || Math.abs(dz) == c;
                boolean corner = Math.abs(dx) == c && Math.abs(dz) == c;
                set(level, origin.m_7918_(dx, 0, dz), stone);
                for (int y = 1; y <= KEEP_HEIGHT; y++) {
                    BlockPos pos = origin.m_7918_(dx, y, dz);
                    if (!edge) {
                        set(level, pos, Blocks.f_50016_.m_49966_());
                    } else {
                        set(level, pos, corner ? log : cobble);
                    }
                }
                // The plank floor at UPPER_FLOOR and roof at KEEP_HEIGHT are laid after the inside
                // is cleared, so the clearing does not erase them.
                if (!edge) {
                    set(level, origin.m_7918_(dx, UPPER_FLOOR, dz), planks);
                    set(level, origin.m_7918_(dx, KEEP_HEIGHT, dz), planks);
                }
            }
        }

        // Crenellations on the roof.
        for (int dx = -c + 1; dx <= c - 1; dx += 2) {
            set(level, origin.m_7918_(dx, KEEP_HEIGHT + 1, -c), cobble);
            set(level, origin.m_7918_(dx, KEEP_HEIGHT + 1, c), cobble);
            set(level, origin.m_7918_(-c, KEEP_HEIGHT + 1, dx), cobble);
            set(level, origin.m_7918_(c, KEEP_HEIGHT + 1, dx), cobble);
        }

        // Window slits.
        for (int y = 2; y <= 3; y++) {
            // Slits at -4, 0 and 4 on every face, two blocks high.
            for (int dx = -c + 3; dx <= c - 3; dx += 4) {
                set(level, origin.m_7918_(dx, y, -c), Blocks.f_50016_.m_49966_());
                set(level, origin.m_7918_(dx, y, c), Blocks.f_50016_.m_49966_());
                set(level, origin.m_7918_(-c, y, dx), Blocks.f_50016_.m_49966_());
                set(level, origin.m_7918_(c, y, dx), Blocks.f_50016_.m_49966_());
            }
        }

        // Door in the south wall.
        BlockPos door = origin.m_7918_(0, 1, c);
        // Both halves are placed by hand, since SET_FLAGS does not trigger neighbour updates that
        // would add the upper half.
        BlockState doorState = Blocks.f_50154_.m_49966_()
            .m_61124_(DoorBlock.f_52726_, Direction.NORTH);
        set(level, door, doorState.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
        set(level, door.m_7494_(), doorState.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));

        // A ladder in one corner, up through a hole in the upper floor.
        for (int y = 1; y < UPPER_FLOOR; y++) {
            set(level, origin.m_7918_(c - 1, y, -c + 1),
                Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.WEST));
        }
        set(level, origin.m_7918_(c - 1, UPPER_FLOOR, -c + 1), Blocks.f_50016_.m_49966_());

        // Little kitchen / larder on level 0.
        set(level, origin.m_7918_(-c + 4, 1, -c + 4), Blocks.f_50094_.m_49966_());
        set(level, origin.m_7918_(-c + 5, 1, -c + 4), Blocks.f_50094_.m_49966_());
        set(level, origin.m_7918_(-c + 3, 1, -c + 4), Blocks.f_50091_.m_49966_());

        // Larder chest west of the crafting table, in the same row as the furnaces.
        BlockPos larder = origin.m_7918_(-c + 2, 1, -c + 4);
        set(level, larder, Blocks.f_50087_.m_49966_()
            .m_61124_(ChestBlock.f_51478_, Direction.SOUTH));
        fillChest(level, larder, random, false);

        // Table and chairs.
        for (int dx = -2; dx <= 2; dx++) {
            set(level, origin.m_7918_(dx, 1, 2), planks);
        }
        // dx steps -2 then 2, giving chairs at both table ends on either side.
        for (int dx = -2; dx <= 2; dx += 4) {
            set(level, origin.m_7918_(dx, 1, 1), Blocks.f_50132_.m_49966_());
            set(level, origin.m_7918_(dx, 1, 3), Blocks.f_50132_.m_49966_());
        }

        // Wall torches are skipped if the block behind them cannot hold them.
        wallTorch(level, origin.m_7918_(-c + 2, 3, -c + 1), Direction.SOUTH);
        wallTorch(level, origin.m_7918_(c - 2, 3, c - 1), Direction.NORTH);
        torch(level, origin.m_7918_(-c + 1, 1, c - 1));

        upperFloor(level, origin, planks, random);
    }

    /** Bedroom floor: three beds, a trunk and a chest of records. */
    private static void upperFloor(ServerLevel level, BlockPos origin, BlockState planks,
                                   RandomSource random) {
        // Beds, chests and signs all stand on the upper floor pad.
        int y = UPPER_FLOOR + 1; // one block above the floor pad

        // Each bed's head lies one block north, at z -4.
        bed(level, origin.m_7918_(-4, y, -3));
        bed(level, origin.m_7918_(4, y, -3));
        bed(level, origin.m_7918_(0, y, -3));

        BlockPos trunk = origin.m_7918_(-4, y, 3);
        set(level, trunk, Blocks.f_50087_.m_49966_()
            .m_61124_(ChestBlock.f_51478_, Direction.EAST));
        fillChest(level, trunk, random, false);

        // Books and notes.
        BlockPos records = origin.m_7918_(4, y, 3);
        set(level, records, Blocks.f_50087_.m_49966_()
            .m_61124_(ChestBlock.f_51478_, Direction.WEST));
        // Only filled when a chest block entity is there after placement.
        if (level.m_7702_(records) instanceof ChestBlockEntity chest) {
            chest.m_6836_(4, Lorebook.random(random));
            chest.m_6836_(13, Lorebook.random(random));
            chest.m_6836_(22, new ItemStack(ModItems.TORN_NOTE.get(), 2));
            chest.m_6596_();
        }

        torch(level, origin.m_7918_(-6, y, 0));
        if (random.m_188503_(3) != 0) {
            torch(level, origin.m_7918_(6, y, 0));
        }
    }

    /**
     * The cellar under the keep, with a torch, a stash chest and the black frame in its
     * north wall.
     */
    private static void cellar(ServerLevel level, BlockPos origin, BlockState cobble,
                               RandomSource random) {
        // The cellar is 9x9 (c = 4) inside the keep's footprint, walls included.
        final int c = KEEP_HALF - 3;
        // Cellar floor level: origin y minus CELLAR_DEPTH; the slab under it is at -1 and the
        // ceiling at +4.
        BlockPos floor = origin.m_6625_(CELLAR_DEPTH);

        for (int dx = -c; dx <= c; dx++) {
            for (int dz = -c; dz <= c; dz++) {
                boolean edge = Math.abs(dx) == c || Math.abs(dz) == c;
                set(level, floor.m_7918_(dx, -1, dz), cobble);
                for (int y = 0; y <= 3; y++) {
                    set(level, floor.m_7918_(dx, y, dz),
                        edge ? cobble : Blocks.f_50016_.m_49966_());
                }
                set(level, floor.m_7918_(dx, 4, dz), cobble);
            }
        }

        // A few stray blocks, kept off the bottom of the shaft.
        for (int i = 0; i < 5; i++) {
            // nextInt(2c-1) gives 0..6, so dx and dz fall in -3..3, inside the cellar walls.
            int dx = -c + 1 + random.m_188503_(2 * c - 1);
            int dz = -c + 1 + random.m_188503_(2 * c - 1);
            // Skips (3, 3), the foot of the ladder shaft.
            if (dx != c - 1 || dz != c - 1) {
                set(level, floor.m_7918_(dx, 0, dz), ModBlocks.MEMORY_COBBLESTONE.get().m_49966_());
            }
        }

        // The torch stands on the cellar floor slab.
        torch(level, floor.m_7918_(-c + 1, 0, -c + 1));

        // A stash chest.
        BlockPos stash = floor.m_7918_(-c + 1, 0, c - 1);
        set(level, stash, Blocks.f_50087_.m_49966_()
            .m_61124_(ChestBlock.f_51478_, Direction.EAST));
        // Fixed slots so a given item always shows in the same place in the chest.
        if (level.m_7702_(stash) instanceof ChestBlockEntity chest) {
            chest.m_6836_(4, new ItemStack(Items.f_42500_, 6 + random.m_188503_(12)));
            chest.m_6836_(13, Lorebook.random(random));
            chest.m_6836_(11, new ItemStack(ModItems.ECHO_SHARD.get()));
            chest.m_6836_(22, new ItemStack(ModItems.KEEPSAKE.get()));
            chest.m_6596_();
        }

        // The shaft is cut after the cellar so its ceiling and the keep floor are opened through.
        shaft(level, origin);
    }

    /** Ladder shaft from the keep floor down to the cellar. */
    private static void shaft(ServerLevel level, BlockPos origin) {
        // A column of ladder from ground level down to the cellar floor.
        for (int y = 0; y >= -CELLAR_DEPTH; y--) {
            // Air first, then ladder, at each step from ground down to the cellar floor.
            BlockPos pos = origin.m_7918_(SHAFT_X, y, SHAFT_Z);
            set(level, pos, Blocks.f_50016_.m_49966_());
            set(level, pos, Blocks.f_50155_.m_49966_()
                .m_61124_(LadderBlock.f_54337_, Direction.NORTH));
        }
        // A cobblestone block beside the top of the shaft.
        set(level, origin.m_7918_(SHAFT_X, 0, SHAFT_Z - 1), ModBlocks.MEMORY_COBBLESTONE.get().m_49966_());
    }

    // =====================================================================================
    // Loot
    // =====================================================================================

    private static void fillChest(ServerLevel level, BlockPos pos, RandomSource random, boolean tools) {
        // Returns quietly when no chest entity is at the position.
        if (!(level.m_7702_(pos) instanceof ChestBlockEntity chest)) {
            return;
        }
        // Counts: cobble 16..47, planks 8..31, third slot 6..21.
        chest.m_6836_(0, new ItemStack(
            ModBlocks.MEMORY_COBBLESTONE.get().m_5456_(), 16 + random.m_188503_(32)));
        chest.m_6836_(2, new ItemStack(
            ModBlocks.MEMORY_PLANKS.get().m_5456_(), 8 + random.m_188503_(24)));
        chest.m_6836_(4, new ItemStack(Items.f_42000_, 6 + random.m_188503_(16)));
        if (tools) {
            chest.m_6836_(9, new ItemStack(Items.f_42385_));
            chest.m_6836_(11, new ItemStack(Items.f_42384_));
        }
        // Each roll is independent: a note one time in two, a lorebook one time in three.
        if (random.m_188503_(2) == 0) {
            chest.m_6836_(13, new ItemStack(ModItems.TORN_NOTE.get()));
        }
        if (random.m_188503_(3) == 0) {
            chest.m_6836_(17, Lorebook.random(random));
        }
        chest.m_6596_();
    }

    /**
     * The conversation: signs through the courtyard, the keep and the cellar.
     */
    private static void conversation(ServerLevel level, BlockPos origin) {
        // Signs below are placed by offset from the cellar floor, not the origin.
        BlockPos cellar = origin.m_6625_(CELLAR_DEPTH);

        // Inside the gate.
        sign(level, origin.m_7918_(-3, 1, HALF - 2), Direction.SOUTH, new String[] {
            "i built more", "i think it looks good", "what do you think", "" });
        sign(level, origin.m_7918_(3, 1, HALF - 2), Direction.SOUTH, new String[] {
            "It looks good", "Good Job", "", "" });

        // The courtyard.
        sign(level, origin.m_7918_(-KEEP_HALF - 2, 1, 0), Direction.EAST, new String[] {
            "i counted", "the beds", "again", "" });
        sign(level, origin.m_7918_(-KEEP_HALF - 2, 1, 2), Direction.EAST, new String[] {
            "What about them?", "It looks fine", "", "" });
        sign(level, origin.m_7918_(HALF - KEEP_HALF - 2, 1, -1), Direction.WEST, new String[] {
            "who lit", "these", "", "" });
        sign(level, origin.m_7918_(HALF - KEEP_HALF - 2, 1, 1), Direction.WEST, new String[] {
            "i thought", "you did", "", "" });

        // Along the path to the keep.
        sign(level, origin.m_7918_(-3, 1, 10), Direction.EAST, new String[] {
            "how many", "rooms do", "i make?", "" });
        sign(level, origin.m_7918_(3, 1, 10), Direction.WEST, new String[] {
            "one", "just", "one", "" });

        // The keep.
        sign(level, origin.m_7918_(-2, 1, 5), Direction.SOUTH, new String[] {
            "did you hear", "that in the", "north tower", "" });
        sign(level, origin.m_7918_(0, 1, 5), Direction.SOUTH, new String[] {
            "that was me", "", "", "" });
        sign(level, origin.m_7918_(2, 1, 5), Direction.SOUTH, new String[] {
            "you were", "asleep", "next to me", "" });
        sign(level, origin.m_7918_(4, 1, 3), Direction.WEST, new String[] {
            "dont come", "down here", "", "" });

        // Upper floor.
        sign(level, origin.m_7918_(-4, UPPER_FLOOR + 1, -1), Direction.SOUTH, new String[] {
            "Alright", "I'm leaving", "In the morning", "" });
        sign(level, origin.m_7918_(4, UPPER_FLOOR + 1, -1), Direction.SOUTH, new String[] {
            "alright, take care", "hope you have", "lots of fun!", "" });
        sign(level, origin.m_7918_(0, UPPER_FLOOR + 1, -1), Direction.SOUTH, new String[] {
            "Whose bed", "Is the", "Third one", "" });

        // The cellar.
        sign(level, cellar.m_7918_(2, 0, 2), Direction.EAST, new String[] {
            "i already", "did", "", "" });

        // By the portal.
        sign(level, cellar.m_7918_(-1, 0, -2), Direction.EAST, new String[] {
            "log off", "", "", "" });
        sign(level, cellar.m_7918_(1, 0, -2), Direction.WEST, new String[] {
            "i cant", "", "", "" });
    }

    // =====================================================================================
    // The portal
    // =====================================================================================

    /** Where a traveller stands in front of the frame in the cellar. */
    public static BlockPos portalThreshold(BlockPos origin) {
        // Three blocks north of the point under the origin, on the cellar floor; must match the
        // cleared cells in portal().
        return origin.m_6625_(CELLAR_DEPTH).m_7918_(0, 0, -3);
    }

    /**
     * A black frame set into the north wall of the cellar, facing
     * {@link #portalThreshold}.
     */
    private static void portal(ServerLevel level, BlockPos origin) {
        // The frame sits at z -4, one block past the threshold and in the cellar's north wall at
        // -c.
        BlockPos cellar = origin.m_6625_(CELLAR_DEPTH);
        BlockState black = Blocks.f_50505_.m_49966_();

        // The frame in the wall, and the threshold in front of it cleared.
        for (int y = 0; y <= 1; y++) {
            set(level, cellar.m_7918_(0, y, -3 - 1), black);
            set(level, cellar.m_7918_(0, y, -3), Blocks.f_50016_.m_49966_());
        }
        set(level, cellar.m_7918_(-1, 0, -3 - 1), black);
        set(level, cellar.m_7918_(1, 0, -3 - 1), black);
        set(level, cellar.m_7918_(-1, 1, -3 - 1), black);
        set(level, cellar.m_7918_(1, 1, -3 - 1), black);
        set(level, cellar.m_7918_(0, 2, -3 - 1), black);
    }

    // =====================================================================================
    // Placement bits
    // =====================================================================================

    private static void sign(ServerLevel level, BlockPos pos, Direction readFrom,
                             String[] lines) {
        // A standing sign without a solid floor under it would not hold, so skip it.
        if (!level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
            // Missing floor is only logged; the rest of the build goes on.
            SybeRia.LOGGER.warn("Memory castle: no floor under the sign at {}", pos);
            return;
        }
        // Rotate the sign so its text is read from {@code readFrom}.
        set(level, pos, Blocks.f_50095_.m_49966_()
            .m_61124_(StandingSignBlock.f_56987_,
                GraveGenerator.rotationFacing(readFrom)));
        // The text is written after the sign block exists.
        GraveGenerator.writeSign(level, pos, lines);
    }

    private static void bed(ServerLevel level, BlockPos foot) {
        BlockState bed = Blocks.f_50066_.m_49966_()
            .m_61124_(BedBlock.f_54117_, Direction.NORTH);
        set(level, foot, bed.m_61124_(BedBlock.f_49440_, BedPart.FOOT));
        set(level, foot.m_122012_(), bed.m_61124_(BedBlock.f_49440_, BedPart.HEAD));
    }

    private static void torch(ServerLevel level, BlockPos pos) {
        // Standing torches need a sturdy top face below; if there is none the torch is skipped
        // without a log.
        if (!level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
            return;
        }
        set(level, pos, Blocks.f_50081_.m_49966_());
    }

    private static void wallTorch(ServerLevel level, BlockPos pos, Direction facing) {
        // The support is the block opposite the facing, which must have a sturdy face toward the
        // torch.
        BlockPos support = pos.m_121945_(facing.m_122424_());
        if (!level.m_8055_(support).m_60783_(level, support, facing)) {
            return;
        }
        set(level, pos, Blocks.f_50082_.m_49966_()
            .m_61124_(WallTorchBlock.f_58119_, facing));
    }
}
