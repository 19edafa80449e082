// Stand-in for Minecraft's CandleBlock: one to four candles, lit or not; gives 3 light a lit candle.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CandleBlock extends Block {
    public static final IntegerProperty f_152790_ = BlockStateProperties.CANDLES; // CANDLES
    public static final BooleanProperty f_152791_ = BlockStateProperties.LIT; // LIT

    public CandleBlock(Properties properties) {
        super(properties.small().m_60953_(s -> s.m_61143_(f_152791_) ? 3 * s.m_61143_(f_152790_) : 0));
        define(f_152790_, 1);
        // No waterlogged property, which Minecraft's candle defines.
        define(f_152791_, false);
    }
}
