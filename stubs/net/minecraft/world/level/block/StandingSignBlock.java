// Stand-in for Minecraft's StandingSignBlock: a sign on a post, turned in 16 steps, holding its text.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Minecraft's sign also takes a wood type and has a waterlogged property; this stub has neither.
 */
public class StandingSignBlock extends Block implements EntityBlock {
    public static final IntegerProperty f_56987_ = BlockStateProperties.ROTATION_16; // ROTATION

    public StandingSignBlock(Properties properties) {
        super(properties.m_60910_());
        define(f_56987_, 0);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SignBlockEntity(pos, state); }
}
