// Stand-in for Minecraft's ChunkAccess: a chunk's block states, heightmaps, block entities and light sources.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Concrete here, whereas the real ChunkAccess is abstract and implemented by ProtoChunk and
 * LevelChunk.
 */
public class ChunkAccess implements BlockGetter {
    /** Generation status: blocks only (filled) or decorated as well (full). */
    public static final int EMPTY = 0, FILLED = 1, FULL = 2;

    private final ChunkPos pos;
    private final int minY, height;
    private final LevelChunkSection[] sections;
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Positions of blocks that give off light. */
    public final List<BlockPos> lights = new ArrayList<>();
    public final Level level;
    /**
     * An int constant here, while the real class reports generation progress as a ChunkStatus
     * object.
     */
    public int status = EMPTY;

    public ChunkAccess(ChunkPos pos, LevelHeightAccessor heightAccessor, Level level) {
        this.pos = pos;
        this.minY = heightAccessor.m_141937_();
        this.height = heightAccessor.m_141928_();
        this.level = level;
        sections = new LevelChunkSection[m_151559_()];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public ChunkPos m_7697_() { return pos; } // getPos

    public int m_141928_() { return height; } // getHeight

    public int m_141937_() { return minY; } // getMinBuildHeight

    public LevelChunkSection m_183278_(int index) { return sections[index]; } // getSection

    public Heightmap m_6005_(Heightmap.Types type) { return heightmaps.computeIfAbsent(type, t -> new Heightmap(this, t)); } // getOrCreateHeightmapUnprimed

    /** The first free height above the top block of the kind, at block x, z inside this chunk. */
    public int firstAvailable(Heightmap.Types type, int x, int z) { return m_6005_(type).firstAvailable(x & 15, z & 15); }

    public BlockState localState(int x, int y, int z) {
        if (y < minY || y >= minY + height) return Blocks.f_50016_.m_49966_();
        return sections[m_151564_(y)].m_62982_(x, y & 15, z);
    }

    public BlockState m_8055_(BlockPos p) { return localState(p.m_123341_() & 15, p.m_123342_(), p.m_123343_() & 15); } // getBlockState

    public BlockEntity m_7702_(BlockPos p) { return blockEntities.get(p); } // getBlockEntity

    /** setBlockState: returns the old state, or null when nothing changed. */
    public BlockState m_6978_(BlockPos p, BlockState state, boolean isMoving) {
        int y = p.m_123342_();
        if (y < minY || y >= minY + height) return null;
        int x = p.m_123341_() & 15, z = p.m_123343_() & 15;
        BlockState old = sections[m_151564_(y)].m_62991_(x, y & 15, z, state, false);
        if (old == state) return null;
        for (Heightmap.Types t : Heightmap.Types.values()) m_6005_(t).m_64249_(x, y, z, state);
        BlockPos key = new BlockPos(p.m_123341_(), y, p.m_123343_());
        lights.remove(key);
        if (state.m_60791_() > 0) lights.add(key);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(key);
            if (state.m_60734_() instanceof EntityBlock eb) {
                BlockEntity be = eb.m_142194_(key, state);
                if (be != null) {
                    if (level != null) be.m_142339_(level);
                    blockEntities.put(key, be);
                }
            }
        }
        return old;
    }

    /** Recomputes heightmaps and light sources from the blocks, after generation wrote sections directly. */
    public void primeFromBlocks() {
        for (Heightmap.Types t : Heightmap.Types.values()) m_6005_(t).prime();
        lights.clear();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].m_188008_()) continue;
            int baseY = minY + i * 16;
            for (int y = 0; y < 16; y++)
                for (int z = 0; z < 16; z++)
                    for (int x = 0; x < 16; x++)
                        if (sections[i].m_62982_(x, y, z).m_60791_() > 0)
                            lights.add(new BlockPos(pos.m_45604_() + x, baseY + y, pos.m_45605_() + z));
        }
    }
}
