package com.syberia.world.dim.hollow;

import com.syberia.SybeRia;
import com.syberia.registry.ModBlocks;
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
 * The Hollow: a dry land of ash under a grey sky, no water anywhere.
 *
 * <p>The ground is a field of long low swells, from two octaves of value noise, with a finer
 * ripple over it. The strata run ash (three to five deep, by its own noise), a band of tuff,
 * stone, and a bedrock floor. The swells are kept gentle so that HollowHouse, which asks
 * {@link #m_214096_} for the ground height, finds level places near the origin.</p>
 */
public class HollowChunkGenerator extends ChunkGenerator {

    /** Only the biome source is serialized; the seed is read at run time. */
    public static final Codec<HollowChunkGenerator> CODEC =
        RecordCodecBuilder.create(instance -> instance.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(gen -> gen.f_62137_)
        ).apply(instance, HollowChunkGenerator::new));

    public static final int MIN_Y = 0;
    /** A multiple of 16: 16 sections. */
    public static final int HEIGHT = 256;
    /**
     * 256 / 16 = 16 sections, covering y 0..255.
     */
    private static final int SECTION_COUNT = HEIGHT / 16;

    /** Mean height of the ash. */
    private static final int BASE = 72;

    private static final int TUFF_DEPTH = 4;

    private static final BlockState AIR = Blocks.f_50016_.m_49966_();
    private static final BlockState BEDROCK = Blocks.f_50752_.m_49966_();
    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private static final BlockState TUFF = Blocks.f_152496_.m_49966_();

    /** The mod's ash, read once its block is registered. */
    private volatile BlockState ash;

    /**
     * Used together with seeded below.
     */
    private volatile long seed;
    /** Written after seed; a thread that reads it true also sees the seed. */
    private volatile boolean seeded;

    public HollowChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /** The world's seed, read the first time it is needed (0 if no server is running then). */
    private long seed() {
        // Double-checked: once seeded is true, the volatile read skips the lock.
        if (seeded) return seed;
        synchronized (this) {
            if (seeded) return seed;
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // With no server the seed becomes 0 and seeded still turns true, so this generator
            // keeps seed 0 for its whole life.
            seed = server != null ? server.m_129910_().m_246337_().m_245499_() : 0L;
            seeded = true;
            SybeRia.LOGGER.info("Hollow dimension: terrain seeded with {}", seed);
        }
        return seed;
    }

    private BlockState ash() {
        // Two threads may both look the block up at once. Both store the same state, so either
        // write gives the same result.
        BlockState state = ash;
        if (state == null) {
            // Must not run before ModBlocks has registered ASH_BLOCK, since get() on an
            // unregistered entry fails.
            state = ModBlocks.ASH_BLOCK.get().m_49966_();
            ash = state;
        }
        return state;
    }

    /** The height of the top block of ash at a horizontal position. */
    public int surfaceAt(int x, int z) {
        // Example: noise values 0.5, -0.2 and 1.0 give 72 + 3.0 - 0.5 + 0.5 = 75.0, so the top ash
        // block is at y 75.
        long s = seed();
        // Amplitudes sum to 9, so the ground stays within about 63..81.
        double h = BASE
            + noise(s ^ 0x41534846L, x / 128.0, z / 128.0) * 6.0
            + noise(s + 7, x / 40.0, z / 40.0) * 2.5
            + noise(s + 13, x / 9.0, z / 9.0) * 0.5;
        return Mth.m_14107_(h);
    }

    /** How deep the ash lies at a column: 3 to 5 blocks. */
    private int ashDepth(int x, int z) {
        // Noise in -1..1 rounds to -1, 0 or 1, giving 3, 4 or 5. Math.round sends -0.5 to 0.
        return 4 + (int) Math.round(noise(seed() + 29, x / 14.0, z / 14.0));
    }

    /** Smooth value noise in -1..1, stateless so every chunk thread can use it at once. */
    private static double noise(long seed, double x, double z) {
        int x0 = Mth.m_14107_(x);
        int z0 = Mth.m_14107_(z);
        double fx = x - x0;
        double fz = z - z0;
        // Smoothstep, 3f² - 2f³: f = 0.5 gives 0.5, and the slope is zero at 0 and 1, so
        // neighbouring cells join without creases.
        double sx = fx * fx * (3 - 2 * fx);
        double sz = fz * fz * (3 - 2 * fz);
        double n0 = Mth.m_14139_(sx, hash(seed, x0, z0), hash(seed, x0 + 1, z0));
        double n1 = Mth.m_14139_(sx, hash(seed, x0, z0 + 1), hash(seed, x0 + 1, z0 + 1));
        return Mth.m_14139_(sz, n0, n1);
    }

    private static double hash(long seed, int x, int z) {
        // Multiplication binds before ^, so this is seed ^ (x * K1) ^ (z * K2), with x and z
        // widened to long first.
        long h = seed ^ x * 0x5DEECE66DL ^ z * 0x27D4EB2F165667C5L;
        h ^= h >>> 31;
        h *= 0x7FB5D329728EA185L;
        h ^= h >>> 27;
        h *= 0x81DADEF4BC2DD44DL;
        h ^= h >>> 33;
        // The top 53 bits over 2^53 give a value in 0..1, mapped to -1..1. For example, 2^52 gives
        // 0.0.
        return (h >>> 11) / (double) (1L << 53) * 2.0 - 1.0;
    }

    /**
     * Bedrock is checked first, so y 0 is bedrock under any column. With surface 72 and depth 4:
     * ash 69..72, tuff 65..68, stone 1..64.
     */
    private BlockState column(int y, int surface, int ashDepth) {
        if (y == MIN_Y) return BEDROCK;
        if (y > surface) return AIR;
        if (y > surface - ashDepth) return ash();
        if (y > surface - ashDepth - TUFF_DEPTH) return TUFF;
        return STONE;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                        StructureManager structureManager, ChunkAccess chunk) {
        // Runs on the given executor and fills the chunk in place before returning it.
        return CompletableFuture.supplyAsync(() -> {
            buildChunk(chunk);
            return chunk;
        }, executor);
    }

    private void buildChunk(ChunkAccess chunk) {
        int originX = chunk.m_7697_().m_45604_();
        int originZ = chunk.m_7697_().m_45605_();

        // Kept up to date block by block, because writing through the section leaves the chunk's
        // heightmaps untouched.
        Heightmap oceanFloor = chunk.m_6005_(Heightmap.Types.OCEAN_FLOOR_WG);
        Heightmap worldSurface = chunk.m_6005_(Heightmap.Types.WORLD_SURFACE_WG);

        // Both arrays are indexed x-major, (x << 4) | z.
        int[] heights = new int[16 * 16];
        int[] depths = new int[16 * 16];
        // Becomes the highest surface in the chunk, which bounds how many sections are filled.
        int top = MIN_Y;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int h = surfaceAt(originX + x, originZ + z);
                heights[(x << 4) | z] = h;
                depths[(x << 4) | z] = ashDepth(originX + x, originZ + z);
                top = Math.max(top, h);
            }
        }

        // Sections above the highest ground are left as they are: all air.
        int sections = Math.min(SECTION_COUNT, (top - MIN_Y) / 16 + 1);
        for (int sectionY = 0; sectionY < sections; sectionY++) {
            LevelChunkSection section = chunk.m_183278_(chunk.m_151564_(MIN_Y + sectionY * 16));
            // Paired with the call in finally, so it is undone even if filling throws.
            section.m_62981_();
            try {
                for (int localY = 0; localY < 16; localY++) {
                    int y = MIN_Y + sectionY * 16 + localY;
                    for (int x = 0; x < 16; x++) {
                        for (int z = 0; z < 16; z++) {
                            int i = (x << 4) | z;
                            BlockState state = column(y, heights[i], depths[i]);
                            // Sections start as air and heightmaps only need solid blocks, so air
                            // is never written.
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

    @Override
    public void m_213679_(WorldGenRegion level, long seed, RandomState randomState,
                             BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk,
                             GenerationStep.Carving step) {
        // The ash is unbroken; there are no caves.
    }

    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState,
                             ChunkAccess chunk) {
        // The ash is laid with the fill; there is no separate surface pass.
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
        // Nothing lives in the Hollow.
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
        // There is no sea; the floor of the world stands in for its level.
        return MIN_Y;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        // No fluid anywhere, so every heightmap type reads the same: the first free block above
        // the ash.
        return surfaceAt(x, z) + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // Built from the same column rules as buildChunk, so probes see the blocks that the fill
        // places.
        int surface = surfaceAt(x, z);
        int depth = ashDepth(x, z);
        BlockState[] states = new BlockState[HEIGHT];
        // Index y holds the block at y + MIN_Y.
        for (int y = 0; y < HEIGHT; y++) states[y] = column(y + MIN_Y, surface, depth);
        return new NoiseColumn(MIN_Y, states);
    }

    @Override
    public void m_213600_(List<String> lines, RandomState randomState, BlockPos pos) {
        lines.add("Hollow: ground " + surfaceAt(pos.m_123341_(), pos.m_123343_())
                + ", ash " + ashDepth(pos.m_123341_(), pos.m_123343_()) + " deep");
    }
}
