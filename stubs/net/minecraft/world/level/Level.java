// Stand-in for Minecraft's Level: block and entity storage for the mod's code to run on.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld")); // OVERWORLD

    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    public record SentParticle(ParticleOptions type, double x, double y, double z, int count) {}

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_; // random
    private final ResourceKey<Level> dimension;
    private final DimensionType type;
    /** The save's clock, shared by every level of a world. */
    protected final WorldData data;
    protected final Map<Long, ChunkAccess> chunks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    /** Every sound played and particle shown or sent here, oldest first. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<SentParticle> particles = new ArrayList<>();
    protected float rainLevel, thunderLevel;

    protected Level(ResourceKey<Level> dimension, DimensionType type, WorldData data, boolean clientSide) {
        this.dimension = dimension;
        this.type = type;
        this.data = data;
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(data.m_246337_().m_245499_() ^ dimension.m_135782_().hashCode());
    }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension

    public DimensionType m_6042_() { return type; } // dimensionType

    public int m_141928_() { return type.m_156733_(); } // getHeight

    public int m_141937_() { return type.m_156732_(); } // getMinBuildHeight

    public boolean m_5776_() { return f_46443_; } // isClientSide

    public MinecraftServer m_7654_() { return null; } // getServer

    /**
     * A fresh default is made for every position here; vanilla derives it from difficulty, time,
     * the chunk's inhabited time and the moon.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); } // getCurrentDifficultyAt

    // ---- time and weather ----

    public long m_46467_() { return data.gameTime; } // getGameTime

    public long m_46468_() { return data.dayTime; } // getDayTime

    private boolean daylight() {
        // Only the clock decides day here; vanilla's day ends when the sky darkens enough, and
        // rain and thunder bring that on early.
        long t = (type.m_63967_() ? type.fixedTime() : data.dayTime) % 24000L;
        return t < 13000L || t >= 23000L;
    }

    public boolean m_46461_() { return !type.m_63967_() && daylight(); } // isDay

    public boolean m_46462_() { return !type.m_63967_() && !daylight(); } // isNight

    public boolean m_46471_() { return rainLevel > 0.2F; } // isRaining

    public void m_46734_(float level) { rainLevel = Math.max(0F, Math.min(1F, level)); } // setRainLevel

    public void m_46707_(float level) { thunderLevel = Math.max(0F, Math.min(1F, level)); } // setThunderLevel

    // ---- blocks ----

    /** The chunk at chunk coordinates; full = decorated as well as filled. Here an empty chunk; server levels generate. */
    public ChunkAccess chunk(int cx, int cz, boolean full) {
        return chunks.computeIfAbsent(ChunkPos.m_45589_(cx, cz), k -> new ChunkAccess(new ChunkPos(cx, cz), this, this));
    }

    public ChunkAccess m_6325_(int cx, int cz) { return chunk(cx, cz, true); } // getChunk

    public ChunkAccess m_46865_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); } // getChunkAt

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        if (m_151562_(pos.m_123342_())) return Blocks.f_50016_.m_49966_();
        return m_46865_(pos).m_8055_(pos);
    }

    public BlockEntity m_7702_(BlockPos pos) { return m_151562_(pos.m_123342_()) ? null : m_46865_(pos).m_7702_(pos); } // getBlockEntity

    public int m_6924_(Heightmap.Types t, int x, int z) { return m_6325_(x >> 4, z >> 4).firstAvailable(t, x, z); } // getHeight

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        if (m_151562_(pos.m_123342_())) return false;
        return m_46865_(pos).m_6978_(pos, state, false) != null;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {} // sendBlockUpdated: no clients to send to

    // ---- light ----

    public boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()); } // canSeeSky

    /** getMaxLocalRawBrightness: open sky gives 15 by day and 4 by night; light sources give their level less the distance. */
    public int m_46803_(BlockPos pos) {
        // Sky light is all or nothing here, with no dusk or rain dimming, and block light passes
        // through walls but comes only from the neighbouring chunks; vanilla spreads light only
        // through blocks that let it pass.
        int sky = type.m_63935_() && m_45527_(pos) ? (daylight() ? 15 : 4) : 0;
        int best = sky;
        int cx = pos.m_123341_() >> 4, cz = pos.m_123343_() >> 4;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                ChunkAccess c = chunk(cx + dx, cz + dz, false);
                for (BlockPos l : c.lights) {
                    int d = Math.abs(l.m_123341_() - pos.m_123341_()) + Math.abs(l.m_123342_() - pos.m_123342_()) + Math.abs(l.m_123343_() - pos.m_123343_());
                    best = Math.max(best, c.m_8055_(l).m_60791_() - d);
                }
            }
        }
        return best;
    }

    // ---- entities ----

    /** addFreshEntity: posts EntityJoinLevelEvent; a canceled join leaves the entity out. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        // The same entity added twice is listed once and still gets true; vanilla's server level
        // refuses an entity whose UUID is already present and returns false.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    /** Takes an entity out of this level (it left for another, or was removed). */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** Ticks every entity once and drops the removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_() && e.m_9236_() == this) e.m_8119_();
        }
        entities.removeIf(e -> e.m_213877_() || e.m_9236_() != this);
    }

    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !e.m_213877_()) out.add(p);
        return out;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { // getEntities
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (cls.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    // ---- sounds and particles ----

    /** playSound: recorded; printed when a player is in earshot. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
        // except is ignored here; vanilla never sends the sound to that player.
        double range = 16.0 * Math.max(volume, 1.0F);
        for (Player p : m_6907_()) {
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            if (dx * dx + dy * dy + dz * dz <= range * range) {
                System.out.println("[sound] " + sound.m_11660_());
                return;
            }
        }
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) { // addParticle
        // Vanilla's server level drops this call, and a client level gives the particle the motion
        // dx, dy, dz; here it is recorded and the motion is lost.
        particles.add(new SentParticle(type, x, y, z, 1));
    }
}
