// Stand-in for Minecraft's FlatLevelSource: the overworld's flat generator (bedrock, stone, three dirt, grass at 63).
package net.minecraft.world.level.levelgen;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class FlatLevelSource extends ChunkGenerator {
    public static final Codec<FlatLevelSource> CODEC = json -> new FlatLevelSource();
    private static final int SURFACE = 63;

    public FlatLevelSource() { super(new FixedBiomeSource(new ResourceLocation("minecraft", "plains"))); }

    protected Codec<? extends ChunkGenerator> m_6909_() { return CODEC; }

    private BlockState layer(int y, int minY) {
        if (y == minY) return Blocks.f_50752_.m_49966_();
        if (y < SURFACE - 3) return Blocks.f_50069_.m_49966_();
        if (y < SURFACE) return Blocks.f_50493_.m_49966_();
        return y == SURFACE ? Blocks.f_50440_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        int minY = chunk.m_141937_();
        for (int y = minY; y <= SURFACE; y++) {
            BlockState s = layer(y, minY);
            var section = chunk.m_183278_(chunk.m_151564_(y));
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) section.m_62991_(x, y & 15, z, s, false);
        }
        return CompletableFuture.completedFuture(chunk);
    }

    public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {}

    public void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {}

    public void m_6929_(WorldGenRegion region) {}

    public int m_6331_() { return 384; }

    public int m_142062_() { return -64; }

    public int m_6337_() { return SURFACE; }

    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) { return SURFACE + 1; }

    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        BlockState[] column = new BlockState[level.m_141928_()];
        for (int i = 0; i < column.length; i++) column[i] = layer(level.m_141937_() + i, level.m_141937_());
        return new NoiseColumn(level.m_141937_(), column);
    }

    public void m_213600_(List<String> lines, RandomState randomState, BlockPos pos) { lines.add("Flat: grass at " + SURFACE); }
}
