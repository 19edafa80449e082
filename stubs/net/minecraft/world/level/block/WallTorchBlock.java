// Stand-in for Minecraft's WallTorchBlock: a torch hung on a wall, facing away from it.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class WallTorchBlock extends Block {
    public static final DirectionProperty f_58119_ = BlockStateProperties.HORIZONTAL_FACING; // FACING

    public WallTorchBlock(Properties properties) {
        super(properties.m_60910_());
        define(f_58119_, Direction.NORTH);
    }
}
