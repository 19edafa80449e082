// Stand-in for Minecraft's LadderBlock: a thin climbable block against a wall.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Minecraft's ladder also has a waterlogged property; this stub defines only facing.
 */
public class LadderBlock extends Block {
    public static final DirectionProperty f_54337_ = BlockStateProperties.HORIZONTAL_FACING; // FACING

    public LadderBlock(Properties properties) {
        super(properties.m_60955_());
        define(f_54337_, Direction.NORTH);
    }

    @Override
    protected boolean fullShape(BlockState state) { return false; }
}
