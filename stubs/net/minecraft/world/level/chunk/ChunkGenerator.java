// Stand-in for Minecraft's ChunkGenerator: the steps a level runs to generate a chunk.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

public abstract class ChunkGenerator {
    public final BiomeSource f_62137_; // biomeSource

    public ChunkGenerator(BiomeSource biomeSource) { this.f_62137_ = biomeSource; }

    protected abstract Codec<? extends ChunkGenerator> m_6909_(); // codec

    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                              StructureManager structureManager, ChunkAccess chunk); // fillFromNoise

    public abstract void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState,
                                   ChunkAccess chunk); // buildSurface

    public abstract void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager,
                                   StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step); // applyCarvers

    /**
     * Does nothing here, whereas the real method places the biomes' features and structure pieces
     * into the chunk; a subclass must override it to decorate.
     */
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {} // applyBiomeDecoration: no vanilla features

    public abstract void m_6929_(WorldGenRegion region); // spawnOriginalMobs

    public abstract int m_6331_(); // getGenDepth

    public abstract int m_142062_(); // getMinY

    public abstract int m_6337_(); // getSeaLevel

    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState); // getBaseHeight

    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState); // getBaseColumn

    public abstract void m_213600_(List<String> lines, RandomState randomState, BlockPos pos); // addDebugScreenInfo
}
