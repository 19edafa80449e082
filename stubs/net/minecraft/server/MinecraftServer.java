// Stand-in for Minecraft's integrated server: levels, players, commands, ticks.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import org.slf4j.Logger;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Pattern DIMENSION_FILE = Pattern.compile("data/([a-z0-9_.-]+)/dimension/([a-z0-9_./-]+)\\.json");

    private final Path worldDir;
    private final WorldData worldData;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private int tickCount;
    private BlockPos spawn;

    /** Builds the overworld (flat) and one level per data/<ns>/dimension/<id>.json, then fills the commands. */
    public MinecraftServer(Path worldDir, long seed) {
        this.worldDir = worldDir;
        try {
            Files.createDirectories(worldDir); // the world's save folder
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create the world folder " + worldDir, e);
        }
        this.worldData = new WorldData(seed);
        ServerLifecycleHooks.setCurrentServer(this);
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, new DimensionType(-64, 384, true, null), FlatLevelSource.overworld(), worldData));
        // Levels come from scanning the classpath's data folders here, not from Minecraft's
        // dimension registry built from loaded data packs.
        for (String file : dimensionFiles()) {
            Matcher m = DIMENSION_FILE.matcher(file);
            if (!m.matches()) continue;
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(m.group(1), m.group(2)));
            if (levels.containsKey(key)) continue;
            JsonObject dim = readJson(file);
            ResourceLocation typeId = new ResourceLocation(dim.get("type").getAsString());
            JsonObject typeJson = readJson("data/" + typeId.m_135827_() + "/dimension_type/" + typeId.m_135815_() + ".json");
            // A dimension type missing from the classpath falls back here to a default of height
            // 384 from y -64, instead of failing as Minecraft's registry loading does.
            DimensionType type = typeJson != null ? DimensionType.fromJson(typeJson) : new DimensionType(-64, 384, true, null);
            levels.put(key, new ServerLevel(this, key, type, generator(dim.getAsJsonObject("generator")), worldData));
            LOGGER.info("Level {}: height {} from y {}", key.m_135782_(), type.m_156733_(), type.m_156732_());
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Decodes a generator object with the codec registered under its "type" (minecraft:flat built in). */
    private static ChunkGenerator generator(JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        Codec<? extends ChunkGenerator> codec = type.equals(new ResourceLocation("minecraft", "flat")) ? FlatLevelSource.CODEC
                : RegistryManager.ACTIVE.getRegistry(Registries.f_256783_).getValue(type);
        if (codec == null) throw new IllegalStateException("No chunk generator registered as " + type);
        return codec.parse(json);
    }

    private static ClassLoader loader() {
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return l != null ? l : MinecraftServer.class.getClassLoader();
    }

    private static JsonObject readJson(String path) {
        try (InputStream in = loader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    /** Every data/<ns>/dimension/<id>.json on the classpath, directories and jars alike. */
    private static Collection<String> dimensionFiles() {
        TreeSet<String> found = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(p -> found.add("data/" + root.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) found.add(e.nextElement().getName());
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the data packs", e);
        }
        found.removeIf(f -> !DIMENSION_FILE.matcher(f).matches());
        return found;
    }

    // ---- levels ----

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); } // getLevel

    public Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels

    public WorldData m_129910_() { return worldData; } // getWorldData

    public int m_129921_() { return tickCount; } // getTickCount

    public PlayerList m_6846_() { return playerList; } // getPlayerList

    public boolean m_6992_() { return false; } // isPublished: never opened to LAN

    public Path worldDir() { return worldDir; }

    public Path m_129843_(net.minecraft.world.level.storage.LevelResource r) { return worldDir.resolve(r.id()).normalize(); } // getWorldPath

    /** The world's spawn: the top of the overworld at 0, 0. */
    public BlockPos spawnPos() {
        if (spawn == null) spawn = new BlockPos(0, m_129783_().m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
        return spawn;
    }

    // ---- players ----

    /** Creates a player (an operator) in the overworld at spawn, adds it and posts PlayerLoggedInEvent. */
    public ServerPlayer joinPlayer(String name) {
        ServerLevel overworld = m_129783_();
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        BlockPos at = spawnPos();
        player.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0F, 0F);
        // Every joining player becomes an operator here, whatever the server's ops list holds.
        playerList.op(player);
        playerList.m_11314_().add(player);
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    // ---- commands ----

    public CommandDispatcher<CommandSourceStack> dispatcher() { return dispatcher; }

    public CommandSourceStack m_129893_() { // createCommandSourceStack: the console
        return new CommandSourceStack(null, Vec3.m_82512_(spawnPos()), m_129783_(), "Server", 4);
    }

    /** Runs a command line (no leading '/'); a syntax error goes to the source as a red line. Returns the result or 0. */
    public int runCommand(CommandSourceStack source, String line) {
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
        } catch (RuntimeException e) {
            LOGGER.error("Command '{}' failed", line, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command").m_130940_(ChatFormatting.RED));
        }
        return 0;
    }

    // ---- ticking ----

    /** One game tick: ServerTickEvent START, every level's tick, ServerTickEvent END. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Logs every player out and clears the running server. */
    public void stop() {
        // Unlike Minecraft's server shutdown, nothing is saved here; players are only logged out
        // and taken out of their levels.
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
            p.m_9236_().removeEntity(p);
        }
        playerList.m_11314_().clear();
        if (ServerLifecycleHooks.getCurrentServer() == this) ServerLifecycleHooks.setCurrentServer(null);
    }
}
