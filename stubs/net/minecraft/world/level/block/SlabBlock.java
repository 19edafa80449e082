// Stand-in for Minecraft's SlabBlock: a half block, bottom, top or double.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * Minecraft's SlabBlock also has a waterlogged property, which this stub leaves out.
 */
public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> f_56353_ = BlockStateProperties.SLAB_TYPE; // TYPE

    public SlabBlock(Properties properties) {
        super(properties);
        define(f_56353_, SlabType.BOTTOM);
    }

    @Override
    protected boolean fullShape(BlockState state) { return state.m_61143_(f_56353_) == SlabType.DOUBLE; }

    @Override
    protected boolean faceSturdy(BlockState state, Direction face) {
        return switch (state.m_61143_(f_56353_)) {
            case DOUBLE -> true;
            case BOTTOM -> face == Direction.DOWN;
            case TOP -> face == Direction.UP;
        };
    }
}
