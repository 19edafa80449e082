/*
 * Cuts cave tunnels into one AlphaChunk. It replays the tunnel systems that start in every chunk
 * within RANGE chunks of the target and carves only the parts that come near it. carve reseeds a
 * Random per origin chunk from the seed, so an origin yields the same tunnels whichever chunk is
 * being carved, and neighbouring chunks cut matching pieces. seedTunnels picks how many tunnels
 * start at an origin. carveTunnel walks each one step by step, splitting it once into two side
 * tunnels. For steps close enough to the chunk, it calls touchesWater and then carveEllipsoid,
 * which swaps palette stone, dirt and grass for air, or for lava low down.
 */
package com.syberia.world.dim.memory.alpha;

import java.util.Random;

import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

public final class AlphaCaveCarver {

    private static final int RANGE = 8;

    private final long seed;
    private final MemoryPalette palette;

    public AlphaCaveCarver(long seed, MemoryPalette palette) {
        this.seed = seed;
        this.palette = palette;
    }

    public void carve(int chunkX, int chunkZ, AlphaChunk chunk) {
        Random random = new Random(this.seed);
        // Odd multipliers give each neighbouring chunk its own reproducible seed.
        long strideX = random.nextLong() / 2L * 2L + 1L;
        long strideZ = random.nextLong() / 2L * 2L + 1L;
        for (int originX = chunkX - RANGE; originX <= chunkX + RANGE; originX++) {
            for (int originZ = chunkZ - RANGE; originZ <= chunkZ + RANGE; originZ++) {
                // + binds tighter than ^, so the seed is the sum originX*strideX +
                // originZ*strideZ, XORed with the world seed.
                random.setSeed(originX * strideX + originZ * strideZ ^ this.seed);
                this.seedTunnels(random, originX, originZ, chunkX, chunkZ, chunk);
            }
        }
    }

    private void seedTunnels(Random source, int originX, int originZ, int chunkX, int chunkZ,
            AlphaChunk chunk) {
        // The nested draws give 0..39 systems, biased toward few. They are drawn before the
        // 1-in-15 check, so the stream advances the same way whether the origin keeps them or not.
        int systems = source.nextInt(source.nextInt(source.nextInt(40) + 1) + 1);
        if (source.nextInt(15) != 0) {
            systems = 0;
        }
        for (int i = 0; i < systems; i++) {
            double startX = originX * 16 + source.nextInt(16);
            // The inner draw gives a bound of 8..127, so startY is 0..126 and leans low.
            double startY = source.nextInt(source.nextInt(120) + 8);
            double startZ = originZ * 16 + source.nextInt(16);
            int branches = 1;
            // One start in four first carves a wide room (step -1, width 1..7, vertical radius
            // halved) and gains 0..3 extra tunnels.
            if (source.nextInt(4) == 0) {
                this.carveTunnel(source, chunkX, chunkZ, chunk, startX, startY, startZ,
                        1.0F + source.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5);
                branches += source.nextInt(4);
            }
            for (int b = 0; b < branches; b++) {
                float yaw = source.nextFloat() * (float) Math.PI * 2.0F;
                float pitch = (source.nextFloat() - 0.5F) * 2.0F / 8.0F;
                float width = source.nextFloat() * 2.0F + source.nextFloat();
                this.carveTunnel(source, chunkX, chunkZ, chunk, startX, startY, startZ, width, yaw,
                        pitch, 0, 0, 1.0);
            }
        }
    }

    private void carveTunnel(Random source, int chunkX, int chunkZ, AlphaChunk chunk, double x,
            double y, double z, float width, float yaw, float pitch, int step, int steps,
            double verticalSquish) {
        double centreX = chunkX * 16 + 8;
        double centreZ = chunkZ * 16 + 8;
        float yawDrift = 0.0F;
        float pitchDrift = 0.0F;
        // Each call draws its own Random from source, so branches spawned below consume their
        // parent's stream, not the caller's.
        Random random = new Random(source.nextLong());
        if (steps <= 0) {
            int reach = RANGE * 16 - 16;
            // reach is 8*16-16 = 112, so a new tunnel runs 85..112 steps.
            steps = reach - random.nextInt(reach / 4);
        }
        boolean isRoom = false;
        if (step == -1) {
            // A room starts at the midpoint, where sin(step*pi/steps) is 1 and the radius is
            // largest.
            step = steps / 2;
            isRoom = true;
        }
        // For example, with steps 100 the split lands on step 25..74. There, a tunnel wider than 1
        // hands off to two thinner tunnels turned 90 degrees either way and stops.
        int branchAt = random.nextInt(steps / 2) + steps / 4;
        boolean steep = random.nextInt(6) == 0;
        for (; step < steps; step++) {
            // The radius grows from 1.5 at the ends to 1.5 + width at the midpoint. For example,
            // width 2 gives 3.5.
            double radiusXZ = 1.5 + Mth.m_14031_(step * (float) Math.PI / steps) * width;
            double radiusY = radiusXZ * verticalSquish;
            float cosPitch = Mth.m_14089_(pitch);
            float sinPitch = Mth.m_14031_(pitch);
            x += Mth.m_14089_(yaw) * cosPitch;
            y += sinPitch;
            z += Mth.m_14031_(yaw) * cosPitch;
            // Pitch decays by 0.7 per step, or 0.92 for the one-in-six steep tunnels, so most
            // tunnels level off within a few steps.
            pitch *= steep ? 0.92F : 0.7F;
            pitch += pitchDrift * 0.1F;
            yaw += yawDrift * 0.1F;
            pitchDrift *= 0.9F;
            yawDrift *= 0.75F;
            pitchDrift += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawDrift += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;
            if (!isRoom && step == branchAt && width > 1.0F) {
                this.carveTunnel(random, chunkX, chunkZ, chunk, x, y, z,
                        random.nextFloat() * 0.5F + 0.5F, yaw - (float) Math.PI / 2.0F, pitch / 3.0F,
                        step, steps, 1.0);
                this.carveTunnel(random, chunkX, chunkZ, chunk, x, y, z,
                        random.nextFloat() * 0.5F + 0.5F, yaw + (float) Math.PI / 2.0F, pitch / 3.0F,
                        step, steps, 1.0);
                return;
            }
            // Ordinary tunnels skip carving on a random quarter of steps; rooms never skip.
            if (isRoom || random.nextInt(4) != 0) {
                double dx = x - centreX;
                double dz = z - centreZ;
                // Each step moves at most one block horizontally, since the x and z moves share
                // the factor cosPitch. So the remaining steps bound how far the tunnel can still
                // travel.
                double remaining = steps - step;
                double maxReach = width + 2.0F + 16.0F;
                // Stop once the tunnel can no longer reach this chunk.
                if (dx * dx + dz * dz - remaining * remaining > maxReach * maxReach) {
                    return;
                }
                // Steps still outside the chunk plus a margin of 16 and twice the radius carve
                // nothing but keep walking.
                if (x < centreX - 16.0 - radiusXZ * 2.0 || z < centreZ - 16.0 - radiusXZ * 2.0
                        || x > centreX + 16.0 + radiusXZ * 2.0
                        || z > centreZ + 16.0 + radiusXZ * 2.0) {
                    continue;
                }
                // Bounds are made chunk-local by subtracting chunkX*16 or chunkZ*16, padded by one
                // block, and clamped to 0..16. The upper bounds are exclusive in the loops.
                int minX = Math.max(0, Mth.m_14107_(x - radiusXZ) - chunkX * 16 - 1);
                int maxX = Math.min(16, Mth.m_14107_(x + radiusXZ) - chunkX * 16 + 1);
                int minY = Math.max(1, Mth.m_14107_(y - radiusY) - 1);
                // Carving stays between y 2 and 120, since carveEllipsoid writes one block above each
                // ly it tests against the ellipsoid.
                int maxY = Math.min(AlphaChunk.HEIGHT - 8, Mth.m_14107_(y + radiusY) + 1);
                int minZ = Math.max(0, Mth.m_14107_(z - radiusXZ) - chunkZ * 16 - 1);
                int maxZ = Math.min(16, Mth.m_14107_(z + radiusXZ) - chunkZ * 16 + 1);
                // A step is dropped whole if water lies anywhere in the box or its one-block shell
                // above and below.
                if (this.touchesWater(chunk, minX, maxX, minY, maxY, minZ, maxZ)) {
                    continue;
                }
                this.carveEllipsoid(chunk, chunkX, chunkZ, x, y, z, radiusXZ, radiusY, minX, maxX,
                        minY, maxY, minZ, maxZ);
                // A room carves exactly one ellipsoid, the first one in reach, and then ends.
                if (isRoom) {
                    return;
                }
            }
        }
    }

    private boolean touchesWater(AlphaChunk chunk, int minX, int maxX, int minY, int maxY,
            int minZ, int maxZ) {
        for (int x = minX; x < maxX; x++) {
            for (int z = minZ; z < maxZ; z++) {
                // Edge columns are scanned from maxY+1 down to minY-1. For example, with minY 20
                // and maxY 30, interior columns test only y 31 and y 19.
                for (int y = maxY + 1; y >= minY - 1; y--) {
                    if (y < 0 || y >= AlphaChunk.HEIGHT) {
                        continue;
                    }
                    if (chunk.get(x, y, z) == palette.water) {
                        return true;
                    }
                    // Interior columns only need their top and bottom checked.
                    if (y != minY - 1 && x != minX && x != maxX - 1 && z != minZ && z != maxZ - 1) {
                        y = minY;
                    }
                }
            }
        }
        return false;
    }

    private void carveEllipsoid(AlphaChunk chunk, int chunkX, int chunkZ, double x, double y,
            double z, double radiusXZ, double radiusY, int minX, int maxX, int minY, int maxY,
            int minZ, int maxZ) {
        BlockState air = palette.air;
        BlockState lava = palette.lava;
        BlockState stone = palette.stone;
        BlockState dirt = palette.dirt;
        BlockState grass = palette.grass;
        for (int lx = minX; lx < maxX; lx++) {
            double nx = (lx + chunkX * 16 + 0.5 - x) / radiusXZ;
            for (int lz = minZ; lz < maxZ; lz++) {
                double nz = (lz + chunkZ * 16 + 0.5 - z) / radiusXZ;
                // Columns outside the horizontal circle of radius radiusXZ are skipped before any
                // y is tested.
                if (nx * nx + nz * nz >= 1.0) {
                    continue;
                }
                int writeY = maxY;
                boolean underGrass = false;
                for (int ly = maxY - 1; ly >= minY; ly--) {
                    double ny = (ly + 0.5 - y) / radiusY;
                    // ny > -0.7 cuts off the bottom of the ellipsoid, leaving a flat floor. With y
                    // 40.0 and radiusY 3, ly 37 gives -0.83 and is left, while ly 38 gives -0.5
                    // and is carved.
                    if (ny > -0.7 && nx * nx + ny * ny + nz * nz < 1.0) {
                        BlockState current = chunk.get(lx, writeY, lz);
                        if (current == grass) {
                            underGrass = true;
                        }
                        // Only stone, dirt and grass are replaced, so water, lava, air and any
                        // other state stay as they are.
                        if (current == stone || current == dirt || current == grass) {
                            if (writeY < 10) {
                                chunk.set(lx, writeY, lz, lava);
                            } else {
                                chunk.set(lx, writeY, lz, air);
                                // The column is walked top-down, so grass is met before the dirt
                                // beneath it. After that, each opened cell turns the dirt under it
                                // to grass, moving the surface down into the cave.
                                if (underGrass && chunk.get(lx, writeY - 1, lz) == dirt) {
                                    chunk.set(lx, writeY - 1, lz, grass);
                                }
                            }
                        }
                    }
                    writeY--;
                }
            }
        }
    }
}
