/*
 * Decorates one chunk in a fixed order from a single Random derived from the world seed and the
 * chunk coordinates: seven blob passes of dirt, gravel and ores, then a tree count from noise and
 * the chunk's biome, then trees, then memory structures. Every pass draws from the same Random, so
 * adding, removing or reordering a step shifts every later placement. Blob and tree positions are
 * offset by 8 blocks in x and z. Only blocks equal to the palette's stone become ore, and a tree
 * needs its clearance box to pass and grass or dirt beneath it.
 */
package com.syberia.world.dim.memory.alpha;

import com.syberia.world.dim.memory.MemoryStructures;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/** Populates a chunk with dirt/gravel/ore blobs, biome trees and memory structures. */
public final class AlphaDecorator {
    private final long seed;
    private final AlphaTerrain terrain;
    private final MemoryPalette palette;

    public AlphaDecorator(long seed, AlphaTerrain terrain, MemoryPalette palette) {
        this.seed = seed;
        this.terrain = terrain;
        this.palette = palette;
    }

    public void decorate(WorldGenLevel level, ChunkAccess chunk) {
        int chunkX = chunk.m_7697_().f_45578_;
        int chunkZ = chunk.m_7697_().f_45579_;
        int originX = chunkX * 16;
        int originZ = chunkZ * 16;
        Random random = new Random(this.seed);
        // Integer division followed by doubling clears the low bit, and adding 1 makes the stride
        // odd: 8 gives 9, while 7 stays 7.
        long strideX = random.nextLong() / 2L * 2L + 1L;
        long strideZ = random.nextLong() / 2L * 2L + 1L;
        // Addition binds tighter than XOR, so the seed is (chunkX*strideX + chunkZ*strideZ) ^
        // seed, with chunkX widened to long for the multiply.
        random.setSeed(chunkX * strideX + chunkZ * strideZ ^ this.seed);
        // One biome serves the whole chunk: only the first cell of a 16 by 16 climate sample is
        // used, which is the column at (originX+16, originZ+16).
        AlphaBiome biome = this.terrain.climate().sample(originX + 16, originZ + 16).biome()[0];

        blobs(level, random, originX, originZ, this.palette.dirt, 32, 20, 128);
        blobs(level, random, originX, originZ, this.palette.gravel, 32, 10, 128);
        blobs(level, random, originX, originZ, this.palette.coalOre, 16, 20, 128);
        blobs(level, random, originX, originZ, this.palette.ironOre, 8, 20, 64);
        blobs(level, random, originX, originZ, this.palette.goldOre, 8, 2, 32);
        blobs(level, random, originX, originZ, this.palette.redstoneOre, 7, 8, 16);
        blobs(level, random, originX, originZ, this.palette.diamondOre, 7, 1, 16);

        // With tree noise 0 and nextDouble 0.5 this is (0 + 2 + 4) / 3 = 2; the cast truncates
        // toward zero.
        int noiseTrees = (int) ((this.terrain.treeNoise().sample2d(originX * 0.5D, originZ * 0.5D) / 8.0D
                + random.nextDouble() * 4.0D + 4.0D) / 3.0D);
        int treeCount = biome.treeCount(noiseTrees, random.nextInt(10) == 0);
        for (int i = 0; i < treeCount; i++) {
            int treeX = originX + random.nextInt(16) + 8;
            int treeZ = originZ + random.nextInt(16) + 8;
            int treeY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, treeX, treeZ);
            growTree(level, random, treeX, treeY, treeZ);
        }

        // Structures draw from the Random after all the trees, so any change to tree generation
        // shifts where structures go.
        MemoryStructures.place(level, random, originX, originZ, this.palette);
    }

    private void blobs(WorldGenLevel level, Random random, int originX, int originZ,
                       BlockState ore, int size, int attempts, int maxY) {
        for (int i = 0; i < attempts; i++) {
            int x = originX + random.nextInt(16);
            int y = random.nextInt(maxY);
            int z = originZ + random.nextInt(16);
            placeBlob(level, random, x, y, z, ore, size);
        }
    }

    /** Places an ellipsoidal vein of the given block, replacing only stone. */
    private void placeBlob(WorldGenLevel level, Random random, int centerX, int centerY, int centerZ,
                           BlockState ore, int size) {
        // The vein runs along a line of horizontal length size/4, centred 8 blocks over in x and
        // z, with each end raised 2 to 4 blocks above centerY.
        float angle = random.nextFloat() * 3.1415927F;
        double x0 = centerX + 8 + Mth.m_14031_(angle) * size / 8.0F;
        double x1 = centerX + 8 - Mth.m_14031_(angle) * size / 8.0F;
        double z0 = centerZ + 8 + Mth.m_14089_(angle) * size / 8.0F;
        double z1 = centerZ + 8 - Mth.m_14089_(angle) * size / 8.0F;
        double y0 = centerY + random.nextInt(3) + 2;
        double y1 = centerY + random.nextInt(3) + 2;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int step = 0; step <= size; step++) {
            double cx = x0 + (x1 - x0) * (double) step / (double) size;
            double cy = y0 + (y1 - y0) * (double) step / (double) size;
            double cz = z0 + (z1 - z0) * (double) step / (double) size;
            double spread = random.nextDouble() * size / 16.0D;
            // sin(step·π/size) is 0 at both ends and 1 midway, so the ellipsoid is widest in the
            // middle. These are full widths and are halved below. For size 8, spread stays under
            // 0.5, so the width stays under 2.
            double radiusXZ = (Mth.m_14031_(step * 3.1415927F / size) + 1.0F) * spread + 1.0D;
            double radiusY = (Mth.m_14031_(step * 3.1415927F / size) + 1.0F) * spread + 1.0D;
            int minX = Mth.m_14107_(cx - radiusXZ / 2.0D);
            int minY = Mth.m_14107_(cy - radiusY / 2.0D);
            int minZ = Mth.m_14107_(cz - radiusXZ / 2.0D);
            int maxX = Mth.m_14107_(cx + radiusXZ / 2.0D);
            int maxY = Mth.m_14107_(cy + radiusY / 2.0D);
            int maxZ = Mth.m_14107_(cz + radiusXZ / 2.0D);
            for (int x = minX; x <= maxX; x++) {
                double nx = (x + 0.5D - cx) / (radiusXZ / 2.0D);
                if (nx * nx >= 1.0D) continue;
                for (int y = minY; y <= maxY; y++) {
                    if (y < 0 || y >= AlphaChunk.HEIGHT) continue;
                    double ny = (y + 0.5D - cy) / (radiusY / 2.0D);
                    if (nx * nx + ny * ny >= 1.0D) continue;
                    for (int z = minZ; z <= maxZ; z++) {
                        double nz = (z + 0.5D - cz) / (radiusXZ / 2.0D);
                        if (nx * nx + ny * ny + nz * nz >= 1.0D) continue;
                        cursor.m_122178_(x, y, z);
                        if (level.m_8055_(cursor) == this.palette.stone) {
                            level.m_7731_(cursor, ore, 2);
                        }
                    }
                }
            }
        }
    }

    /** Grows a small tree with a layered canopy if the space is clear and the ground is grass or dirt. */
    private void growTree(WorldGenLevel level, Random random, int x, int y, int z) {
        int height = random.nextInt(3) + 4;
        if (y < 1 || y + height + 1 > AlphaChunk.HEIGHT) return;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The clearance check covers layers y to y+height+1, with radius 0 at the base, 1 above
        // it, and 2 in the top three layers. For height 4 at y 64, layer 64 uses 0, layers 65 to
        // 66 use 1, and layers 67 to 69 use 2. Any block that fails m_60795_ and is not leaves
        // aborts the tree.
        for (int cy = y; cy <= y + 1 + height; cy++) {
            int slack = 1;
            if (cy == y) slack = 0;
            if (cy >= y + 1 + height - 2) slack = 2;
            for (int cx = x - slack; cx <= x + slack; cx++) {
                for (int cz = z - slack; cz <= z + slack; cz++) {
                    if (cy < 0 || cy >= AlphaChunk.HEIGHT) return;
                    BlockState state = level.m_8055_(cursor.m_122178_(cx, cy, cz));
                    if (!state.m_60795_() && state != this.palette.leaves) return;
                }
            }
        }
        BlockState ground = level.m_8055_(cursor.m_122178_(x, y - 1, z));
        if (ground != this.palette.grass && ground != this.palette.dirt) return;
        if (y >= AlphaChunk.HEIGHT - height - 1) return;

        level.m_7731_(cursor.m_122178_(x, y - 1, z), this.palette.dirt, 2);
        // The canopy covers y+height-3 to y+height. tier runs from -3 to 0 and integer division
        // truncates toward zero, so the radii are 2, 2, 1, 1 from bottom to top.
        for (int cy = y - 3 + height; cy <= y + height; cy++) {
            int tier = cy - (y + height);
            int radius = 1 - tier / 2;
            for (int cx = x - radius; cx <= x + radius; cx++) {
                int dx = cx - x;
                for (int cz = z - radius; cz <= z + radius; cz++) {
                    int dz = cz - z;
                    // A corner is always cut on the top tier and cut on a coin flip otherwise. The
                    // flip is drawn only at corners, so how much of the Random is used depends on
                    // the radius.
                    boolean cutCorner = Math.abs(dx) == radius && Math.abs(dz) == radius
                            && (random.nextInt(2) == 0 || tier == 0);
                    if (cutCorner) continue;
                    cursor.m_122178_(cx, cy, cz);
                    if (!level.m_8055_(cursor).m_60804_(level, cursor)) {
                        level.m_7731_(cursor, this.palette.leaves, 2);
                    }
                }
            }
        }
        // The trunk is placed after the canopy so it replaces leaves in its own column. Its top is
        // at y+height-1, which leaves the top canopy layer over it.
        for (int i = 0; i < height; i++) {
            cursor.m_122178_(x, y + i, z);
            BlockState state = level.m_8055_(cursor);
            if (state.m_60795_() || state == this.palette.leaves) {
                level.m_7731_(cursor, this.palette.log, 2);
            }
        }
    }
}
