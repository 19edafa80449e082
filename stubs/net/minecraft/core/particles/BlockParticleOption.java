// Stand-in for Minecraft's BlockParticleOption: a particle drawn from a block state.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() { return type; }

    /**
     * Writes the block id alone; Minecraft adds the state's properties.
     */
    @Override
    public String m_5942_() { return type.id() + " " + ForgeRegistries.BLOCKS.getKey(state.m_60734_()); }
}
