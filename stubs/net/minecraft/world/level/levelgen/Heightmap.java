// Stand-in for Minecraft's Heightmap: per column, the first free height above the top block of a kind.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** Whether a block of this state counts as the top for this kind. */
        public boolean counts(BlockState s) {
            return switch (this) {
                case WORLD_SURFACE_WG, WORLD_SURFACE -> !s.m_60795_();
                case OCEAN_FLOOR_WG, OCEAN_FLOOR -> s.m_280296_();
                case MOTION_BLOCKING -> s.m_280296_() || !s.m_60819_().m_76178_();
                // Leaves are found by tag here; Minecraft tests for a LeavesBlock instance.
                case MOTION_BLOCKING_NO_LEAVES -> (s.m_280296_() || !s.m_60819_().m_76178_()) && !s.m_204336_(BlockTags.f_13035_);
            };
        }
    }

    private final ChunkAccess chunk;
    private final Types type;
    private final int[] heights = new int[256];

    public Heightmap(ChunkAccess chunk, Types type) {
        this.chunk = chunk;
        this.type = type;
        Arrays.fill(heights, chunk.m_141937_());
    }

    /** update: a block was set at local x, z; returns whether the height changed. */
    public boolean m_64249_(int x, int y, int z, BlockState state) {
        int first = firstAvailable(x, z);
        if (y <= first - 2) return false;
        if (type.counts(state)) {
            if (y >= first) { heights[x << 4 | z] = y + 1; return true; }
        } else if (first - 1 == y) {
            int min = chunk.m_141937_();
            int h = y - 1;
            while (h >= min && !type.counts(chunk.m_8055_(new BlockPos(chunk.m_7697_().m_45604_() + x, h, chunk.m_7697_().m_45605_() + z)))) h--;
            heights[x << 4 | z] = h + 1;
            return true;
        }
        return false;
    }

    public int firstAvailable(int x, int z) { return heights[x << 4 | z]; }

    /** Recomputes every column from the chunk's blocks. */
    public void prime() {
        int min = chunk.m_141937_();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int h = chunk.m_151558_() - 1;
                while (h >= min && !type.counts(chunk.localState(x, h, z))) h--;
                heights[x << 4 | z] = h + 1;
            }
        }
    }
}
