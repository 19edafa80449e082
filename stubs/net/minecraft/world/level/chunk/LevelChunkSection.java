// Stand-in for Minecraft's LevelChunkSection: 16x16x16 block states (null storage = all air).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private BlockState[] states;

    public void m_62981_() {} // acquire: one thread writes a section at a time here

    public void m_63006_() {} // release

    public BlockState m_62982_(int x, int y, int z) { // getBlockState
        BlockState s = states == null ? null : states[y << 8 | z << 4 | x];
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }

    /**
     * useLocks is ignored here; Minecraft locks the section when it is true.
     */
    public BlockState m_62991_(int x, int y, int z, BlockState state, boolean useLocks) { // setBlockState: returns the old state
        BlockState old = m_62982_(x, y, z);
        if (states == null) {
            if (state.m_60795_()) return old;
            states = new BlockState[4096];
        }
        states[y << 8 | z << 4 | x] = state;
        return old;
    }

    public boolean m_188008_() { return states == null; } // hasOnlyAir (never written)
}
