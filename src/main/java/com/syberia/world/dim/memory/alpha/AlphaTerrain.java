package com.syberia.world.dim.memory.alpha;

import java.util.Random;

import net.minecraft.world.level.block.state.BlockState;

/**
 * The Memory's ground: stone shaped by a density field, water up to the sea, and a skin of soil
 * chosen by the climate.
 *
 * <p>The density is sampled on a coarse grid, every 4 blocks across and every 8 up, and blended
 * in between. It is the height the land wants to reach at a place, minus the height of the point,
 * plus a 3D detail noise whose strength follows a roughness noise: where the ground is rough the
 * detail breaks the surface into cliffs, overhangs and floating bits; where it is smooth the land
 * lies flat. Positive density is stone; empty space below the sea is water.</p>
 *
 * <p>Every noise is built from one Random seeded with the world seed, in a fixed order, so the
 * same seed always gives the same land. Nothing is shared between calls, so chunks can be filled
 * on many threads at once.</p>
 */
public final class AlphaTerrain {
    private static final int CELL_XZ = 4;
    private static final int CELL_Y = 8;
    /**
     * With WIDTH 16 this is 5 corners per side. The last one is the next chunk's first, so
     * neighbouring chunks meet without a seam.
     */
    private static final int GRID_XZ = AlphaChunk.WIDTH / CELL_XZ + 1;
    /**
     * 128 / 8 + 1 = 17 layers of corners, y 0 to 128.
     */
    private static final int GRID_Y = AlphaChunk.HEIGHT / CELL_Y + 1;

    /** The land's mean height, a few blocks above the sea. */
    private static final double LAND_BASE = AlphaChunk.SEA_LEVEL + 6.0D;
    /**
     * How far the broad height noise lifts or sinks the land. The scaled noise mostly lies within
     * -0.3..0.3, so most land is within 12 blocks of LAND_BASE and about a third lies under the
     * sea.
     */
    private static final double LAND_SWING = 40.0D;
    /** Above this the density is pulled down, so nothing reaches the top of the world. */
    private static final int CEILING = 100;
    /** Below this the density is pushed up, so the floor is solid under the caves. */
    private static final int FLOOR = 16;
    /** Ground this close to the sea may be shore instead of soil. */
    private static final int SHORE_BELOW = 5;
    /**
     * Shore ground runs from SEA_LEVEL - 5 up to SEA_LEVEL + 1.
     */
    private static final int SHORE_ABOVE = 1;

    private final long seed;
    private final MemoryPalette palette;
    private final AlphaClimate climate;
    private final AlphaOctaveNoise heightNoise;  // 6 octaves, 2D: where the land rises and sinks
    private final AlphaOctaveNoise roughNoise;   // 4 octaves, 2D: how broken the ground is
    private final AlphaOctaveNoise detailNoise;  // 4 octaves, 3D: cliffs and overhangs
    private final AlphaOctaveNoise shoreNoise;   // 4 octaves, 2D: sand or gravel at the water
    private final AlphaOctaveNoise soilNoise;    // 4 octaves, 2D: how deep the soil lies
    private final AlphaOctaveNoise treeNoise;    // 8 octaves, read by AlphaDecorator for tree counts

    public AlphaTerrain(long seed, MemoryPalette palette) {
        this.seed = seed;
        this.palette = palette;
        this.climate = new AlphaClimate(seed);
        // Each noise takes its draws in this order. Inserting or reordering one changes the land
        // for the same seed; the climate is seeded on its own.
        Random random = new Random(seed);
        this.heightNoise = new AlphaOctaveNoise(random, 6);
        this.roughNoise = new AlphaOctaveNoise(random, 4);
        this.detailNoise = new AlphaOctaveNoise(random, 4);
        this.shoreNoise = new AlphaOctaveNoise(random, 4);
        this.soilNoise = new AlphaOctaveNoise(random, 4);
        this.treeNoise = new AlphaOctaveNoise(random, 8);
    }

    public AlphaClimate climate() {
        return this.climate;
    }

    public AlphaOctaveNoise treeNoise() {
        return this.treeNoise;
    }

    /**
     * The weight of an octave set's slowest octave. AlphaOctaveNoise doubles the weight with each
     * octave, so dividing by this brings a sum to about -1..1.
     */
    private static double unit(int octaves) {
        // 32 for the 6-octave height noise and 8 for the 4-octave ones.
        return 1 << (octaves - 1);
    }

    /** Fills a fresh chunk with the terrain and its surface. Caves are cut afterwards by the carver. */
    public AlphaChunk fill(int chunkX, int chunkZ) {
        AlphaChunk chunk = new AlphaChunk(this.palette.air);
        // shape must run first: surface finds its runs by the stone state that shape writes.
        this.shape(chunkX, chunkZ, chunk);
        this.surface(chunkX, chunkZ, chunk);
        return chunk;
    }

    /** Stone where the density is positive, water in the empty space below the sea. */
    private void shape(int chunkX, int chunkZ, AlphaChunk chunk) {
        double[] density = this.density(chunkX, chunkZ);
        // Each loop stops one short, since a cell also reads the corner at +1.
        for (int gx = 0; gx < GRID_XZ - 1; gx++) {
            for (int gz = 0; gz < GRID_XZ - 1; gz++) {
                for (int gy = 0; gy < GRID_Y - 1; gy++) {
                    // The eight grid corners of this cell.
                    double d000 = density[gridIndex(gx, gy, gz)];
                    double d001 = density[gridIndex(gx, gy, gz + 1)];
                    double d100 = density[gridIndex(gx + 1, gy, gz)];
                    double d101 = density[gridIndex(gx + 1, gy, gz + 1)];
                    double d010 = density[gridIndex(gx, gy + 1, gz)];
                    double d011 = density[gridIndex(gx, gy + 1, gz + 1)];
                    double d110 = density[gridIndex(gx + 1, gy + 1, gz)];
                    double d111 = density[gridIndex(gx + 1, gy + 1, gz + 1)];
                    for (int cy = 0; cy < CELL_Y; cy++) {
                        // fy runs from 0 to 7/8. Each cell's top corner layer is reached only by
                        // the cell above, so each y is written once.
                        double fy = (double) cy / CELL_Y;
                        int y = gy * CELL_Y + cy;
                        for (int cx = 0; cx < CELL_XZ; cx++) {
                            double fx = (double) cx / CELL_XZ;
                            // Blend along y, then x; z is blended per block below.
                            double lowZ0 = lerp(fx, lerp(fy, d000, d010), lerp(fy, d100, d110));
                            double lowZ1 = lerp(fx, lerp(fy, d001, d011), lerp(fy, d101, d111));
                            for (int cz = 0; cz < CELL_XZ; cz++) {
                                double d = lerp((double) cz / CELL_XZ, lowZ0, lowZ1);
                                int x = gx * CELL_XZ + cx;
                                int z = gz * CELL_XZ + cz;
                                // Density exactly 0 is not stone. Empty space at or above the sea
                                // stays the air the chunk started with.
                                if (d > 0.0D) {
                                    chunk.set(x, y, z, this.palette.stone);
                                } else if (y < AlphaChunk.SEA_LEVEL) {
                                    chunk.set(x, y, z, this.palette.water);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static int gridIndex(int gx, int gy, int gz) {
        // The layout AlphaOctaveNoise.generate writes: (x * zSize + z) * ySize + y.
        return (gx * GRID_XZ + gz) * GRID_Y + gy;
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    /** The density at every grid corner of the chunk, in the layout of gridIndex. */
    private double[] density(int chunkX, int chunkZ) {
        // Four grid steps per chunk: chunk 1 starts at grid column 4, the same corner as chunk 0's
        // last.
        int gridX = chunkX * (AlphaChunk.WIDTH / CELL_XZ);
        int gridZ = chunkZ * (AlphaChunk.WIDTH / CELL_XZ);
        // Scales are per grid step. The slowest height octave is 32 times slower than the first,
        // so its swells run about 400 blocks.
        double[] height = this.heightNoise.generate2d(null, gridX, gridZ, GRID_XZ, GRID_XZ, 0.32D, 0.32D, 0.0D);
        double[] rough = this.roughNoise.generate2d(null, gridX, gridZ, GRID_XZ, GRID_XZ, 0.13D, 0.13D, 0.0D);
        double[] detail = this.detailNoise.generate(null, gridX, 0.0D, gridZ, GRID_XZ, GRID_Y, GRID_XZ,
                0.5D, 0.8D, 0.5D);

        double[] density = new double[GRID_XZ * GRID_Y * GRID_XZ];
        for (int gx = 0; gx < GRID_XZ; gx++) {
            for (int gz = 0; gz < GRID_XZ; gz++) {
                int column = gx * GRID_XZ + gz;
                // A height sum of 4.8 gives 4.8 / 32 * 40 = 6 blocks above LAND_BASE. Roughness
                // ranges from 0.25 to 1.5 (a rough sum of 0 gives 0.875), and spread from 6 to 16.
                double target = LAND_BASE + height[column] / unit(6) * LAND_SWING;
                // 0.25 on smooth ground up to 1.5 on the roughest; the scaled noise mostly lies
                // within -0.3..0.3, so it is tripled to use the whole range.
                double roughness = 0.25D + clamp01((rough[column] / unit(4) * 3.0D + 1.0D) / 2.0D) * 1.25D;
                // Rough ground also spreads the slope over more height, so the detail can lift
                // it into overhangs.
                double spread = 4.0D + 8.0D * roughness;
                for (int gy = 0; gy < GRID_Y; gy++) {
                    int y = gy * CELL_Y;
                    // A point 10 blocks under the target with spread 10 starts at +1, before the
                    // detail is added.
                    double d = (target - y) / spread
                            + detail[gridIndex(gx, gy, gz)] / unit(4) * roughness;
                    // Grid layers are multiples of 8. The pull is 1 at y 104 and 7 at y 128; the
                    // push is 4 at y 0 and 2 at y 8.
                    if (y > CEILING) d -= (y - CEILING) / 4.0D;
                    if (y < FLOOR) d += (FLOOR - y) / 4.0D;
                    density[gridIndex(gx, gy, gz)] = d;
                }
            }
        }
        return density;
    }

    private static double clamp01(double value) {
        return value < 0.0D ? 0.0D : Math.min(value, 1.0D);
    }

    /**
     * Lays the skin over the stone, column by column from the top down. Each run of stone met from
     * open space gets a top block and a few blocks of filler under it: grass over dirt, sand over
     * sand and sandstone in the sandy biomes, sand or gravel at the shore and under water. The
     * floor is bedrock, ragged for its first few blocks.
     */
    private void surface(int chunkX, int chunkZ, AlphaChunk chunk) {
        int blockX = chunkX * AlphaChunk.WIDTH;
        int blockZ = chunkZ * AlphaChunk.WIDTH;
        AlphaClimate.Sample climate = this.climate.sample(blockX, blockZ);
        // Unlike density, these are per block: a 16 by 16 grid at block coordinates.
        double[] shore = this.shoreNoise.generate2d(null, blockX, blockZ, 16, 16, 0.125D, 0.125D, 0.0D);
        double[] soil = this.soilNoise.generate2d(null, blockX, blockZ, 16, 16, 0.2D, 0.2D, 0.0D);
        // ^ binds looser than +, so the seed is (chunkX * a + chunkZ * b) ^ seed. The draws depend
        // only on the chunk, not on the order chunks are filled.
        Random random = new Random(chunkX * 341873128712L + chunkZ * 132897987541L ^ this.seed);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int column = x * 16 + z;
                boolean sandy = climate.biome()[column].sandy;
                double shoreValue = shore[column] / unit(4);
                // Soil scaled to -1..1 adds 0 to 3, plus a random fraction, truncated, plus 2. A
                // soil of 0 gives depth 3 or 4. The max keeps depth at least 1 if the noise runs
                // past -1.
                int depth = Math.max(1, 2 + (int) ((soil[column] / unit(4) + 1.0D) * 1.5D + random.nextDouble()));

                // Blocks of the current run still to cover; -1 means no run is open.
                int remaining = -1;
                BlockState filler = this.palette.dirt;
                boolean sandstone = false;
                for (int y = AlphaChunk.HEIGHT - 1; y >= 0; y--) {
                    // Draws only for y below 5. y 0 is always bedrock, and y 4 is bedrock only
                    // when the draw is 4, one time in five.
                    if (y < 5 && y <= random.nextInt(5)) {
                        chunk.set(x, y, z, this.palette.bedrock);
                        continue;
                    }
                    BlockState state = chunk.get(x, y, z);
                    // Air, water or anything already laid ends the run.
                    if (state != this.palette.stone) {
                        // Open space: the next stone met starts a new run.
                        remaining = -1;
                        continue;
                    }
                    if (remaining == -1) {
                        BlockState above = chunk.get(x, y + 1, z);
                        boolean underWater = above == this.palette.water;
                        boolean atShore = y >= AlphaChunk.SEA_LEVEL - SHORE_BELOW
                                && y <= AlphaChunk.SEA_LEVEL + SHORE_ABOVE;
                        BlockState top;
                        // Gravel is checked first, so it wins over sandy biomes at the water. A
                        // shore value from -0.5 to -0.1 gives soil unless the biome is sandy.
                        if ((underWater || atShore) && shoreValue < -0.5D) {
                            top = this.palette.gravel;
                            filler = this.palette.gravel;
                        } else if (sandy || ((underWater || atShore) && shoreValue > -0.1D)) {
                            top = this.palette.sand;
                            filler = this.palette.sand;
                        } else {
                            // Grass needs open air; under water the soil shows bare.
                            top = underWater ? this.palette.dirt : this.palette.grass;
                            filler = this.palette.dirt;
                        }
                        // Sand is held up by a little sandstone.
                        sandstone = filler == this.palette.sand;
                        chunk.set(x, y, z, top);
                        // The top block counts as one of the depth blocks.
                        remaining = depth - 1;
                    } else if (remaining > 0) {
                        chunk.set(x, y, z, filler);
                        remaining--;
                        // With depth 3 sand, the run is a sand top, two sand, then two sandstone.
                        // Stone under an ended run stays stone until the next open space.
                        if (remaining == 0 && sandstone) {
                            // Two blocks of sandstone follow the sand, then the run is done.
                            filler = this.palette.sandstone;
                            remaining = 2;
                            sandstone = false;
                        }
                    }
                }
            }
        }
    }
}
