// Stand-in for Minecraft's StairBlock: a stair with facing, half and shape.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

/**
 * Minecraft's StairBlock also has a waterlogged property and is built from a base block state;
 * this stub takes only properties.
 */
public class StairBlock extends Block {
    public static final DirectionProperty f_56841_ = BlockStateProperties.HORIZONTAL_FACING; // FACING
    public static final EnumProperty<Half> f_56842_ = BlockStateProperties.HALF; // HALF
    public static final EnumProperty<StairsShape> f_56843_ = BlockStateProperties.STAIRS_SHAPE; // SHAPE

    public StairBlock(Properties properties) {
        super(properties);
        define(f_56841_, Direction.NORTH);
        define(f_56842_, Half.BOTTOM);
        define(f_56843_, StairsShape.STRAIGHT);
    }

    @Override
    protected boolean fullShape(BlockState state) { return false; }

    @Override
    protected boolean faceSturdy(BlockState state, Direction face) { // the flat underside (or top) and the tall back
        Direction flat = state.m_61143_(f_56842_) == Half.BOTTOM ? Direction.DOWN : Direction.UP;
        return face == flat || face == state.m_61143_(f_56841_) && state.m_61143_(f_56843_) == StairsShape.STRAIGHT;
    }
}
