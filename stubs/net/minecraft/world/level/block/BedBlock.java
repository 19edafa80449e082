// Stand-in for Minecraft's BedBlock: two halves, head and foot.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Defines only facing and part here; Minecraft's BedBlock also has an occupied property.
 */
public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> f_49440_ = BlockStateProperties.BED_PART; // PART

    public BedBlock(Properties properties) {
        super(properties);
        define(f_49440_, BedPart.FOOT);
    }

    @Override
    protected boolean fullShape(BlockState state) { return false; } // 9 pixels high
}
