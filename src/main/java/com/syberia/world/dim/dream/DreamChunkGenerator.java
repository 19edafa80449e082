package com.syberia.world.dim.dream;

import com.syberia.SybeRia;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A stretch of flooded field: rolling meadow with a shallow sea lying over its hollows.
 *
 * The height is three octaves of value noise, the largest carrying the land into its slow swells
 * and the smaller ones adding finer grain, plus a gentle rise around the world origin. Ground that
 * would sink below a soft floor is flattened instead. The strata run grass, dirt, stone and a
 * bedrock floor; under the water the top layers are silt.
 *
 * The noise is computed arithmetically from the seed, so every chunk thread reads the same world
 * without any of them sharing state.
 */
public class DreamChunkGenerator extends ChunkGenerator {

    /**
     * Only the biome source is serialized. The seed is read at run time and is not stored with the
     * generator.
     */
    public static final Codec<DreamChunkGenerator> CODEC =
        RecordCodecBuilder.create(instance -> instance.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(gen -> gen.f_62137_)
        ).apply(instance, DreamChunkGenerator::new));

    public static final int MIN_Y = 0;
    /**
     * Must stay a multiple of 16. SECTION_COUNT divides by 16, so 128 gives 8 sections.
     */
    public static final int HEIGHT = 128;

    private static final int SECTION_COUNT = HEIGHT / 16;

    /** Mean height of the field. */
    private static final int BASE = 66;

    /** The level of the flooding. */
    public static final int WATER_LEVEL = 61;

    /** Below this height the ground is flattened rather than following the noise. */
    private static final int SOFT_FLOOR = 60;

    /** How much of the depth below the soft floor is kept. */
    private static final double SOFT_FLOOR_SQUASH = 0.4;

    /** Radius, around the world origin, of the rise at spawn. */
    private static final double SPAWN_RISE_RADIUS = 40.0;

    private static final double SPAWN_RISE_HEIGHT = 6.0;

    private static final BlockState AIR = Blocks.f_50016_.m_49966_();
    private static final BlockState BEDROCK = Blocks.f_50752_.m_49966_();
    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private static final BlockState DIRT = Blocks.f_50493_.m_49966_();
    private static final BlockState GRASS = Blocks.f_50440_.m_49966_();
    private static final BlockState SILT = Blocks.f_50129_.m_49966_();
    private static final BlockState WATER = Blocks.f_49990_.m_49966_();

    /** The world's seed, read once from its generation options and never changed. */
    private volatile long seed;
    /**
     * Written after seed, and both are volatile, so a thread that reads seeded as true also sees
     * the seed.
     */
    private volatile boolean seeded;

    public DreamChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Reads the seed the first time anything asks for it.
     *
     * If no server is running at that moment, the seed is 0.
     */
    private long seed() {
        // This fast path takes no lock once seeded. The second check inside the lock stops two
        // threads from both reading the seed.
        if (seeded) return seed;
        synchronized (this) {
            if (seeded) return seed;
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // A 0 read while no server runs is cached for good, and the terrain keeps that seed
            // until the generator is rebuilt.
            seed = server != null ? server.m_129910_().m_246337_().m_245499_() : 0L;
            seeded = true;
            SybeRia.LOGGER.info("Dream dimension: terrain seeded with {}", seed);
        }
        return seed;
    }

    /** The height of the ground at a horizontal position. */
    public int surfaceAt(int x, int z) {
        long s = seed();
        // The octave amplitudes sum to 7.8, so before the rise h lies in about 58.2 to 73.8 around
        // BASE 66.
        double h = BASE
            + noise(s, x / 96.0, z / 96.0) * 5.0
            + noise(s + 1, x / 34.0, z / 34.0) * 2.0
            + noise(s + 2, x / 11.0, z / 11.0) * 0.8;
        // A dome around the origin, highest at the very centre and settling back into the field by
        // its edge.
        double dist = Math.sqrt((double) x * x + (double) z * z);
        if (dist < SPAWN_RISE_RADIUS) {
            // For example, at distance 20 the rise adds (1 - 0.5) * 6 = 3.
            h += (1.0 - dist / SPAWN_RISE_RADIUS) * SPAWN_RISE_HEIGHT;
        }
        if (h < SOFT_FLOOR) {
            // For example, h = 58 becomes 60 + (-2 * 0.4) = 59.2, which gives 59. The lowest raw
            // 58.2 also gives 59, so hollows lie at most two blocks below WATER_LEVEL.
            h = SOFT_FLOOR + (h - SOFT_FLOOR) * SOFT_FLOOR_SQUASH;
        }
        return Mth.m_14107_(h);
    }

    /**
     * Smoothly interpolated value noise at a point, in the range -1..1.
     *
     * Deterministic and stateless, so it is safe to call from every chunk thread at once.
     */
    private static double noise(long seed, double x, double z) {
        int x0 = Mth.m_14107_(x);
        int z0 = Mth.m_14107_(z);
        // Flooring keeps fx and fz in [0, 1) for negative coordinates as well.
        double fx = x - x0;
        double fz = z - z0;
        // smoothstep, so the cells do not read as a grid of little hills
        double sx = fx * fx * (3 - 2 * fx);
        double sz = fz * fz * (3 - 2 * fz);

        double n0 = Mth.m_14139_(sx, hash(seed, x0, z0), hash(seed, x0 + 1, z0));
        double n1 = Mth.m_14139_(sx, hash(seed, x0, z0 + 1), hash(seed, x0 + 1, z0 + 1));
        return Mth.m_14139_(sz, n0, n1);
    }

    private static double hash(long seed, int x, int z) {
        // Multiplication binds tighter than xor, and x and z widen to long before they are
        // multiplied.
        long h = seed ^ x * 341873128712L ^ z * 132897987541L;
        h ^= h >>> 33;
        h *= -49064778989728563L;
        h ^= h >>> 33;
        h *= -4265267296055464877L;
        h ^= h >>> 33;
        // the top 53 bits, mapped to -1..1
        return (h >>> 11) / (double) (1L << 53) * 2.0 - 1.0;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                        StructureManager structureManager, ChunkAccess chunk) {
        // Runs on the worker executor. buildChunk touches only constants and seed(), so chunks can
        // build in parallel.
        return CompletableFuture.supplyAsync(() -> {
            buildChunk(chunk);
            return chunk;
        }, executor);
    }

    private void buildChunk(ChunkAccess chunk) {
        int originX = chunk.m_7697_().m_45604_();
        int originZ = chunk.m_7697_().m_45605_();

        Heightmap oceanFloor = chunk.m_6005_(Heightmap.Types.OCEAN_FLOOR_WG);
        Heightmap worldSurface = chunk.m_6005_(Heightmap.Types.WORLD_SURFACE_WG);

        int[] heights = new int[16 * 16];
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // The index is x-major, (x << 4) | z, and the loop below must read it the same
                // way.
                heights[(x << 4) | z] = surfaceAt(originX + x, originZ + z);
            }
        }

        for (int sectionY = 0; sectionY < SECTION_COUNT; sectionY++) {
            LevelChunkSection section = chunk.m_183278_(chunk.m_151564_(sectionY * 16));
            // Paired with the release in finally, so the section is never left held if a write
            // throws.
            section.m_62981_();
            try {
                for (int localY = 0; localY < 16; localY++) {
                    int y = sectionY * 16 + localY;
                    for (int x = 0; x < 16; x++) {
                        for (int z = 0; z < 16; z++) {
                            BlockState state = column(y, heights[(x << 4) | z]);
                            // Air is skipped. A fresh section is already air, and air never raises
                            // a heightmap.
                            if (state == AIR) continue;
                            section.m_62991_(x, localY, z, state, false);
                            oceanFloor.m_64249_(x, y, z, state);
                            worldSurface.m_64249_(x, y, z, state);
                        }
                    }
                }
            } finally {
                section.m_63006_();
            }
        }
    }

    private static BlockState column(int y, int surface) {
        // Bedrock lies only at y 0. The surface is never below 59, so nothing else competes there.
        if (y == MIN_Y) return BEDROCK;
        // For example, with surface 59, y 60 and 61 are water and y 62 and up are air.
        if (y > surface) return y <= WATER_LEVEL ? WATER : AIR;
        if (y == surface) return surface < WATER_LEVEL ? SILT : GRASS;
        // The surface block plus the three below it form the four-block top layer.
        if (y >= surface - 3) return surface < WATER_LEVEL ? SILT : DIRT;
        return STONE;
    }

    @Override
    public void m_213679_(WorldGenRegion level, long seed, RandomState randomState,
                             BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk,
                             GenerationStep.Carving step) {
        // An open field has no caves.
    }

    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState,
                             ChunkAccess chunk) {
        // The column is already final; there is nothing for a second pass to reconcile.
    }

    @Override
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        super.m_213609_(level, chunk, structureManager);
        DreamDecorator.decorate(level, chunk, this);
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
        // The dream begins empty; no mobs are spawned with the terrain.
    }

    @Override
    public int m_6331_() {
        return HEIGHT;
    }

    @Override
    public int m_142062_() {
        return MIN_Y;
    }

    @Override
    public int m_6337_() {
        return WATER_LEVEL;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        int surface = surfaceAt(x, z);
        // Only these types count the fluid, so for them a hollow reports the water's top.
        boolean wetSurface = type == Heightmap.Types.WORLD_SURFACE
            || type == Heightmap.Types.WORLD_SURFACE_WG
            || type == Heightmap.Types.MOTION_BLOCKING
            || type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        // These heightmaps count the water lying over the hollows.
        if (wetSurface && surface < WATER_LEVEL) return WATER_LEVEL + 1;
        // Plus one, because the height is the first free block above the column.
        return surface + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        int surface = surfaceAt(x, z);
        BlockState[] states = new BlockState[HEIGHT];
        // The array index is y minus MIN_Y, matching the NoiseColumn base.
        for (int y = 0; y < HEIGHT; y++) states[y] = column(y + MIN_Y, surface);
        return new NoiseColumn(MIN_Y, states);
    }

    @Override
    public void m_213600_(List<String> lines, RandomState randomState, BlockPos pos) {
        lines.add("Dream: flooded field (water " + WATER_LEVEL + ")");
    }
}
