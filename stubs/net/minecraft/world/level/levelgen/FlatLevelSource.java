// Stand-in for Minecraft's FlatLevelSource: layers of blocks from the bottom of the level up (the overworld's: bedrock, stone, dirt, grass at 63).
package net.minecraft.world.level.levelgen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import com.google.gson.JsonElement;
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
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class FlatLevelSource extends ChunkGenerator {
    /** CODEC: {"settings": {"biome": id, "layers": [{"block": id, "height": n}, ...]}}, layers bottom first. */
    public static final Codec<FlatLevelSource> CODEC = json -> {
        // Only layers and biome are read; real flat settings such as structure overrides, lakes
        // and features are ignored, and an unknown block throws rather than giving a codec error.
        var settings = json.getAsJsonObject().getAsJsonObject("settings");
        List<BlockState> column = new ArrayList<>();
        Blocks.f_50016_.m_49966_(); // the vanilla blocks register on first use
        for (JsonElement e : settings.getAsJsonArray("layers")) {
            var layer = e.getAsJsonObject();
            var block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(layer.get("block").getAsString()));
            if (block == null) throw new IllegalArgumentException("$.settings.layers: unknown block " + layer.get("block"));
            for (int i = layer.get("height").getAsInt(); i > 0; i--) column.add(block.m_49966_());
        }
        return new FlatLevelSource(column, new ResourceLocation(settings.has("biome") ? settings.get("biome").getAsString() : "minecraft:plains"));
    };

    private final List<BlockState> column;

    public FlatLevelSource(List<BlockState> column, ResourceLocation biome) {
        super(new FixedBiomeSource(biome));
        this.column = column;
    }

    /** The overworld's: bedrock at -64, stone, three dirt, grass at 63. */
    public static FlatLevelSource overworld() {
        List<BlockState> column = new ArrayList<>();
        column.add(Blocks.f_50752_.m_49966_());
        for (int i = 0; i < 123; i++) column.add(Blocks.f_50069_.m_49966_());
        for (int i = 0; i < 3; i++) column.add(Blocks.f_50493_.m_49966_());
        column.add(Blocks.f_50440_.m_49966_());
        return new FlatLevelSource(column, new ResourceLocation("minecraft", "plains"));
    }

    protected Codec<? extends ChunkGenerator> m_6909_() { return CODEC; }

    /**
     * Writes section storage directly and leaves heightmaps and the light list as they were,
     * unlike the real method, which updates the generation heightmaps as it places each layer;
     * ChunkAccess.primeFromBlocks can recompute them from the written blocks.
     */
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        int minY = chunk.m_141937_();
        for (int i = 0; i < column.size() && i < chunk.m_141928_(); i++) {
            int y = minY + i;
            var section = chunk.m_183278_(chunk.m_151564_(y));
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) section.m_62991_(x, y & 15, z, column.get(i), false);
        }
        return CompletableFuture.completedFuture(chunk);
    }

    public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {}

    public void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {}

    public void m_6929_(WorldGenRegion region) {}

    public int m_6331_() { return 384; }

    public int m_142062_() { return 0; }

    /**
     * Gives the layer count here, whereas the real flat generator returns a fixed -63.
     */
    public int m_6337_() { return column.size(); }

    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        int top = column.size();
        while (top > 0 && !type.counts(column.get(top - 1))) top--;
        return level.m_141937_() + top;
    }

    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        BlockState[] states = new BlockState[level.m_141928_()];
        for (int i = 0; i < states.length; i++) states[i] = i < column.size() ? column.get(i) : Blocks.f_50016_.m_49966_();
        return new NoiseColumn(level.m_141937_(), states);
    }

    public void m_213600_(List<String> lines, RandomState randomState, BlockPos pos) { lines.add("Flat: " + column.size() + " layers"); }
}
