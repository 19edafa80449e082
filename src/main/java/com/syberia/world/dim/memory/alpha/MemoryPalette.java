package com.syberia.world.dim.memory.alpha;

import com.syberia.registry.ModBlocks;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The blocks the Memory is made of: the mod's faded memory blocks, with the host's air, water and
 * lava.
 *
 * <p>The generator classes compare states with ==, so one palette's fields are the only
 * instances they write and test for. It must be built after the blocks are registered.</p>
 */
public final class MemoryPalette {
    /**
     * Air is what a fresh AlphaChunk holds and what the copy into real chunks skips, so both must
     * use this instance.
     */
    public final BlockState air = Blocks.f_50016_.m_49966_();
    public final BlockState water = Blocks.f_49990_.m_49966_();
    public final BlockState lava = Blocks.f_49991_.m_49966_();

    /**
     * surface finds runs by this exact state. Stone written from any other instance would not
     * start or continue a run.
     */
    public final BlockState stone = ModBlocks.MEMORY_STONE.get().m_49966_();
    public final BlockState dirt = ModBlocks.MEMORY_DIRT.get().m_49966_();
    public final BlockState grass = ModBlocks.MEMORY_GRASS.get().m_49966_();
    public final BlockState sand = ModBlocks.MEMORY_SAND.get().m_49966_();
    public final BlockState sandstone = ModBlocks.MEMORY_SANDSTONE.get().m_49966_();
    public final BlockState gravel = ModBlocks.MEMORY_GRAVEL.get().m_49966_();
    public final BlockState bedrock = ModBlocks.MEMORY_BEDROCK.get().m_49966_();
    public final BlockState log = ModBlocks.MEMORY_LOG.get().m_49966_();
    public final BlockState leaves = ModBlocks.MEMORY_LEAVES.get().m_49966_();

    public final BlockState coalOre = ModBlocks.MEMORY_COAL_ORE.get().m_49966_();
    public final BlockState ironOre = ModBlocks.MEMORY_IRON_ORE.get().m_49966_();
    public final BlockState goldOre = ModBlocks.MEMORY_GOLD_ORE.get().m_49966_();
    public final BlockState redstoneOre = ModBlocks.MEMORY_REDSTONE_ORE.get().m_49966_();
    public final BlockState diamondOre = ModBlocks.MEMORY_DIAMOND_ORE.get().m_49966_();
}
