// Stand-in for Minecraft's LiquidBlock: a block space full of water or lava.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluid;

    public LiquidBlock(FluidState fluid, Properties properties) {
        super(properties.m_60910_().m_222994_());
        // No LEVEL property, which Minecraft's liquid block defines.
        this.fluid = fluid;
    }

    @Override
    protected FluidState fluid(BlockState state) { return fluid; }
}
