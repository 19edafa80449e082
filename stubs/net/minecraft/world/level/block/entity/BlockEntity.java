// Stand-in for Minecraft's BlockEntity: extra data kept at one block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected final BlockPos f_58858_; // worldPosition
    protected Level f_58857_; // level
    private final BlockState blockState;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockPos m_58899_() { return f_58858_; } // getBlockPos

    public BlockState m_58900_() { return blockState; } // getBlockState

    public void m_142339_(Level level) { f_58857_ = level; } // setLevel

    public void m_6596_() {} // setChanged: the stand-in keeps no unsaved-chunk flags

    public CompoundTag m_187482_() { // saveWithoutMetadata
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    protected void m_183515_(CompoundTag tag) {} // saveAdditional

    public void m_142466_(CompoundTag tag) {} // load
}
