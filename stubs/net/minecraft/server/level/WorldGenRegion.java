// Stand-in for Minecraft's WorldGenRegion: the view a generation step reads and writes; neighbouring chunks are filled, not decorated.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) { this.level = level; }

    private ChunkAccess chunk(BlockPos pos) { return level.chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4, false); }

    public int m_141928_() { return level.m_141928_(); } // getHeight

    public int m_141937_() { return level.m_141937_(); } // getMinBuildHeight

    public BlockState m_8055_(BlockPos pos) { return m_151562_(pos.m_123342_()) ? Blocks.f_50016_.m_49966_() : chunk(pos).m_8055_(pos); } // getBlockState

    public BlockEntity m_7702_(BlockPos pos) { return chunk(pos).m_7702_(pos); } // getBlockEntity

    public int m_6924_(Heightmap.Types type, int x, int z) { return level.chunk(x >> 4, z >> 4, false).firstAvailable(type, x, z); } // getHeight

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        // The flags are ignored and any chunk can be written, generated on demand; Minecraft's
        // region limits writes to chunks near the one being generated.
        return !m_151562_(pos.m_123342_()) && chunk(pos).m_6978_(pos, state, false) != null;
    }

    public boolean m_7967_(Entity entity) { return level.m_7967_(entity); } // addFreshEntity

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {} // playSound: none during generation

    public DifficultyInstance m_6436_(BlockPos pos) { return level.m_6436_(pos); } // getCurrentDifficultyAt

    public int m_46803_(BlockPos pos) { return level.m_46803_(pos); } // getMaxLocalRawBrightness

    public boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()); } // canSeeSky

    public boolean m_5776_() { return false; } // isClientSide

    public MinecraftServer m_7654_() { return level.m_7654_(); } // getServer

    public List<ServerPlayer> m_6907_() { return level.m_6907_(); } // players

    /**
     * Minecraft's region returns an empty list here; this stub passes the query to the whole
     * level.
     */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return level.m_6249_(except, box, filter); } // getEntities

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { return level.m_6443_(type, box, filter); } // getEntitiesOfClass

    public ServerLevel m_6018_() { return level; } // getLevel

    public long m_7328_() { return level.m_7328_(); } // getSeed
}
