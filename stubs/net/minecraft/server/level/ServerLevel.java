// Stand-in for Minecraft's ServerLevel: a level of the server, generating its chunks with its generator.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structures = new StructureManager();
    private int rainTime, clearTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator, WorldData data) {
        super(dimension, type, data, false);
        this.server = server;
        this.generator = generator;
        this.chunkSource = new ServerChunkCache(generator, new RandomState(data.m_246337_().m_245499_()));
    }

    public MinecraftServer m_7654_() { return server; } // getServer

    public ServerLevel m_6018_() { return this; } // getLevel

    public long m_7328_() { return data.m_246337_().m_245499_(); } // getSeed

    public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage

    public ServerChunkCache m_7726_() { return chunkSource; } // getChunkSource

    public BlockPos m_220360_() { return server.spawnPos(); } // getSharedSpawnPos: the world's spawn

    public void m_8615_(long time) { data.dayTime = time; } // setDayTime

    /** setWeatherParameters: clear for clearTime ticks, or rain (and thunder) for rainTime ticks. */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime;
        this.rainTime = rainTime;
        // Rain and thunder levels jump straight to 1 or 0 here, whereas Minecraft sets the weather
        // flags and fades the levels over several ticks.
        m_46734_(raining ? 1F : 0F);
        m_46707_(thundering ? 1F : 0F);
    }

    public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !e.m_213877_()) out.add(p);
        return out;
    }

    /** A player arriving from another level (teleport): joins like any entity. */
    public void addPlayer(ServerPlayer player) { m_7967_(player); }

    /** A player leaving for another level. */
    public void removePlayer(ServerPlayer player) { removeEntity(player); }

    /** sendParticles: recorded; returns how many were sent. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Minecraft sends particle packets to nearby players and returns how many players received
        // them; here the call is only recorded and count is returned.
        particles.add(new SentParticle(type, x, y, z, count));
        return count;
    }

    /** Generates a chunk on first use: fill, surface and carvers; then, when full, decoration and mobs. */
    @Override
    public ChunkAccess chunk(int cx, int cz, boolean full) {
        long key = ChunkPos.m_45589_(cx, cz);
        ChunkAccess c = chunks.get(key);
        if (c == null) {
            c = new ChunkAccess(new ChunkPos(cx, cz), this, this);
            chunks.put(key, c);
            RandomState rs = chunkSource.m_214994_();
            WorldGenRegion region = new WorldGenRegion(this);
            generator.m_213974_(Runnable::run, new Blender(), rs, structures, c).join();
            generator.m_214194_(region, structures, rs, c);
            generator.m_213679_(region, m_7328_(), rs, new BiomeManager(), structures, c, GenerationStep.Carving.AIR);
            c.primeFromBlocks();
            c.status = ChunkAccess.FILLED;
        }
        if (full && c.status < ChunkAccess.FULL) {
            c.status = ChunkAccess.FULL;
            WorldGenRegion region = new WorldGenRegion(this);
            generator.m_213609_(region, c, structures);
            generator.m_6929_(region);
        }
        return c;
    }

    /** One game tick: LevelTickEvent START, entities, weather and (for the overworld) the clock, LevelTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        tickEntities();
        // When rain time runs out, rain simply stops and no new weather cycle starts, unlike
        // Minecraft, which toggles the weather and picks a new duration.
        if (rainTime > 0 && --rainTime == 0) { m_46734_(0F); m_46707_(0F); }
        if (clearTime > 0) clearTime--;
        if (m_46472_() == Level.f_46428_) {
            // Day time advances on every tick here, with no daylight-cycle game rule check.
            data.gameTime++;
            data.dayTime++;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
