// Stand-in for Minecraft's DoorBlock: a two-high door with facing, hinge and open state.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Minecraft's DoorBlock also has a powered property, which this stub never defines, so setting it
 * on a door state here throws.
 */
public class DoorBlock extends Block {
    public static final DirectionProperty f_52726_ = BlockStateProperties.HORIZONTAL_FACING; // FACING
    public static final BooleanProperty f_52727_ = BlockStateProperties.OPEN; // OPEN
    public static final EnumProperty<DoorHingeSide> f_52728_ = BlockStateProperties.DOOR_HINGE; // HINGE
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = BlockStateProperties.DOUBLE_BLOCK_HALF; // HALF

    public DoorBlock(Properties properties) {
        super(properties.m_60955_());
        define(f_52726_, Direction.NORTH);
        define(f_52727_, false);
        define(f_52728_, DoorHingeSide.LEFT);
        define(f_52730_, DoubleBlockHalf.LOWER);
    }

    @Override
    protected boolean fullShape(BlockState state) { return false; } // three pixels thick
}
