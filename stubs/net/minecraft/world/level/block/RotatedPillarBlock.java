// Stand-in for Minecraft's RotatedPillarBlock: a log-like block lying along an axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> f_55923_ = BlockStateProperties.AXIS; // AXIS

    public RotatedPillarBlock(Properties properties) {
        super(properties);
        define(f_55923_, Direction.Axis.Y);
    }
}
