/*
 * Stores a 16x128x16 block of states in one flat array, with y innermost, so each column is
 * contiguous. get and set ignore coordinates out of range, get returning null, while getRaw and
 * setRaw take an index without checks.
 */
package com.syberia.world.dim.memory.alpha;

import java.util.Arrays;

import net.minecraft.world.level.block.state.BlockState;

public final class AlphaChunk {

    public static final int WIDTH = 16;
    public static final int HEIGHT = 128;
    public static final int SEA_LEVEL = 64;

    private final BlockState[] blocks = new BlockState[WIDTH * WIDTH * HEIGHT];

    public AlphaChunk(BlockState fill) {
        Arrays.fill(this.blocks, fill);
    }

    public static int index(int x, int y, int z) {
        // For example, index(1,5,2) = (16+2)*128 + 5 = 2309.
        return (x * WIDTH + z) * HEIGHT + y;
    }

    public BlockState get(int x, int y, int z) {
        if (x < 0 || x >= WIDTH || z < 0 || z >= WIDTH || y < 0 || y >= HEIGHT) {
            return null;
        }
        return this.blocks[index(x, y, z)];
    }

    public void set(int x, int y, int z, BlockState state) {
        if (x < 0 || x >= WIDTH || z < 0 || z >= WIDTH || y < 0 || y >= HEIGHT) {
            return;
        }
        this.blocks[index(x, y, z)] = state;
    }

    public BlockState getRaw(int index) {
        return this.blocks[index];
    }

    public void setRaw(int index, BlockState state) {
        this.blocks[index] = state;
    }
}
