package com.syberia.world.dim.memory;

import com.syberia.SybeRia;
import com.syberia.world.dim.memory.alpha.AlphaCaveCarver;
import com.syberia.world.dim.memory.alpha.AlphaChunk;
import com.syberia.world.dim.memory.alpha.AlphaDecorator;
import com.syberia.world.dim.memory.alpha.AlphaTerrain;
import com.syberia.world.dim.memory.alpha.MemoryPalette;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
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
 * The Memory: an old kind of world, 128 blocks high, remembered in faded blocks.
 *
 * <p>Each chunk is first worked out whole in an {@link AlphaChunk}: {@link AlphaTerrain} fills
 * it and lays its surface, {@link AlphaCaveCarver} cuts the caves, and the result is copied into
 * the real chunk. Ores, trees and the small memory structures come later, in the decoration
 * step, from {@link AlphaDecorator}.</p>
 */
public class MemoryChunkGenerator extends ChunkGenerator {

    /** Only the biome source is serialized; the seed is read at run time. */
    public static final Codec<MemoryChunkGenerator> CODEC =
        RecordCodecBuilder.create(instance -> instance.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(gen -> gen.f_62137_)
        ).apply(instance, MemoryChunkGenerator::new));

    public static final int MIN_Y = 0;
    public static final int HEIGHT = AlphaChunk.HEIGHT;
    /**
     * With HEIGHT 128 this is 8 sections. Blocks above the last whole multiple of 16 would never
     * be copied.
     */
    private static final int SECTION_COUNT = HEIGHT / 16;

    /** The generating parts, all built together from the world seed. */
    private record Alpha(MemoryPalette palette, AlphaTerrain terrain, AlphaCaveCarver carver,
                         AlphaDecorator decorator) {}

    /** The last chunk worked out for a height or column query, so nearby queries reuse it. */
    private record Cached(int chunkX, int chunkZ, AlphaChunk chunk) {}

    /**
     * Set once, under the lock in alpha(). Volatile, so a thread that sees it set also sees the
     * finished parts.
     */
    private volatile Alpha alpha;
    /**
     * Any thread may replace this. A reader takes one whole record, so its coordinates always
     * belong to its chunk.
     */
    private volatile Cached cached;

    public MemoryChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Builds the parts the first time anything asks, from the running server's seed (0 if none is
     * running). The palette needs the mod's blocks, which are registered by then.
     */
    private Alpha alpha() {
        // The volatile is read once, so the fast path checks and returns the same value.
        Alpha parts = alpha;
        if (parts != null) return parts;
        synchronized (this) {
            // Checked again under the lock, since another thread may have built the parts while
            // this one waited.
            if (alpha != null) return alpha;
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // The parts are never rebuilt. If no server is running on first use, this generator
            // keeps seed 0 for its whole life.
            long seed = server != null ? server.m_129910_().m_246337_().m_245499_() : 0L;
            MemoryPalette palette = new MemoryPalette();
            AlphaTerrain terrain = new AlphaTerrain(seed, palette);
            // The carver and decorator share the terrain's seed and palette. The decorator also
            // reads the terrain's tree noise.
            alpha = new Alpha(palette, terrain, new AlphaCaveCarver(seed, palette),
                    new AlphaDecorator(seed, terrain, palette));
            SybeRia.LOGGER.info("Memory dimension: terrain seeded with {}", seed);
            return alpha;
        }
    }

    /** The whole chunk, terrain and caves, before decoration. */
    private AlphaChunk generate(int chunkX, int chunkZ) {
        Alpha parts = alpha();
        AlphaChunk chunk = parts.terrain().fill(chunkX, chunkZ);
        parts.carver().carve(chunkX, chunkZ, chunk);
        return chunk;
    }

    private AlphaChunk chunkAt(int x, int z) {
        // An arithmetic shift floors, so negative coordinates land in the right chunk: x = -1
        // gives chunk -1, not 0.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        Cached last = cached;
        // A hit needs the same chunk as the last query. Any other chunk is worked out whole again,
        // caves included.
        if (last != null && last.chunkX() == chunkX && last.chunkZ() == chunkZ) return last.chunk();
        AlphaChunk chunk = generate(chunkX, chunkZ);
        // Racing threads may overwrite each other here; that only costs a later regeneration.
        cached = new Cached(chunkX, chunkZ, chunk);
        return chunk;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                        StructureManager structureManager, ChunkAccess chunk) {
        return CompletableFuture.supplyAsync(() -> {
            buildChunk(chunk);
            return chunk;
        }, executor);
    }

    private void buildChunk(ChunkAccess chunk) {
        // Goes around the height-query cache and always works the chunk out afresh.
        AlphaChunk alphaChunk = generate(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_);
        // The skip below compares by identity, so this must be the palette instance the chunk was
        // filled from.
        BlockState air = alpha().palette().air;

        Heightmap oceanFloor = chunk.m_6005_(Heightmap.Types.OCEAN_FLOOR_WG);
        Heightmap worldSurface = chunk.m_6005_(Heightmap.Types.WORLD_SURFACE_WG);

        for (int sectionY = 0; sectionY < SECTION_COUNT; sectionY++) {
            // With MIN_Y 0, section i holds y 16i to 16i + 15.
            LevelChunkSection section = chunk.m_183278_(chunk.m_151564_(MIN_Y + sectionY * 16));
            // Paired with the call in the finally, which runs even if a copy step throws.
            section.m_62981_();
            try {
                for (int localY = 0; localY < 16; localY++) {
                    int y = sectionY * 16 + localY;
                    for (int x = 0; x < 16; x++) {
                        for (int z = 0; z < 16; z++) {
                            BlockState state = alphaChunk.get(x, y, z);
                            // A fresh section is already air.
                            if (state == air) continue;
                            section.m_62991_(x, localY, z, state, false);
                            // The worldgen heightmaps are raised as each block is placed, so no
                            // later pass is needed to build them.
                            oceanFloor.m_64249_(x, MIN_Y + y, z, state);
                            worldSurface.m_64249_(x, MIN_Y + y, z, state);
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
        // The caves are cut while the chunk is filled, before it is copied out.
    }

    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState,
                             ChunkAccess chunk) {
        // AlphaTerrain lays the surface as part of the fill.
    }

    @Override
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        // The base decoration runs first; the ores, trees and memory structures follow it.
        super.m_213609_(level, chunk, structureManager);
        alpha().decorator().decorate(level, chunk);
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
        // The Memory is remembered empty; no mobs come with the terrain.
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
        return AlphaChunk.SEA_LEVEL;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        // Coordinates are block coordinates. The & 15 below gives the local column for negatives
        // too: x = -1 gives 15.
        AlphaChunk chunk = chunkAt(x, z);
        MemoryPalette palette = alpha().palette();
        // Only these types count fluids, as in the dream.
        boolean wetSurface = type == Heightmap.Types.WORLD_SURFACE
            || type == Heightmap.Types.WORLD_SURFACE_WG
            || type == Heightmap.Types.MOTION_BLOCKING;
        // Scans down from the top, so the first block kept decides the height.
        for (int y = HEIGHT - 1; y >= 0; y--) {
            BlockState state = chunk.get(x & 15, y, z & 15);
            if (state == palette.air) continue;
            // For the dry heightmap types, water and lava are looked through, so the height is
            // that of the ground under them.
            if (!wetSurface && (state == palette.water || state == palette.lava)) continue;
            // The first free block above the column.
            return MIN_Y + y + 1;
        }
        // A column holding nothing counted has height MIN_Y. A column whose top counted block is
        // at y 70 returns 71.
        return MIN_Y;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        AlphaChunk chunk = chunkAt(x, z);
        // One state per y from MIN_Y up, 128 in all, matching the column's base passed below.
        BlockState[] states = new BlockState[HEIGHT];
        for (int y = 0; y < HEIGHT; y++) states[y] = chunk.get(x & 15, y, z & 15);
        return new NoiseColumn(MIN_Y, states);
    }

    @Override
    public void m_213600_(List<String> lines, RandomState randomState, BlockPos pos) {
        // A sample starts at the given block, so entry 0 is the biome at pos itself.
        lines.add("Memory: " + alpha().terrain().climate().sample(pos.m_123341_(), pos.m_123343_()).biome()[0]);
    }
}
