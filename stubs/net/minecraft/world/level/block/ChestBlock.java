// Stand-in for Minecraft's ChestBlock: a facing block holding a 27-slot chest block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class ChestBlock extends Block implements EntityBlock {
    public static final DirectionProperty f_51478_ = BlockStateProperties.HORIZONTAL_FACING; // FACING

    public ChestBlock(Properties properties) {
        super(properties);
        // No chest type or waterlogged property, unlike Minecraft's chest.
        define(f_51478_, Direction.NORTH);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    @Override
    protected boolean fullShape(BlockState state) { return false; } // one pixel in from each side
}
