// Stand-in for Minecraft's HorizontalDirectionalBlock: a block facing one of the four sides.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty f_54117_ = BlockStateProperties.HORIZONTAL_FACING; // FACING

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
        define(f_54117_, Direction.NORTH);
    }
}
