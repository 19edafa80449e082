package com.syberia.client;

import com.syberia.SybeRia;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * World folders waiting to be deleted. The queue is a small text file in the game directory, one
 * absolute folder path a line, so a purge queued before the game closes still runs at the next
 * start. Only folders inside the game directory's saves folder are ever deleted.
 */
@OnlyIn(Dist.CLIENT)
public final class WorldPurge {

    /**
     * Kept in the game directory beside saves, so the queue outlives the world it names.
     */
    private static final String QUEUE_FILE = "syberia_purge_queue.txt";

    private WorldPurge() {
    }

    /** Queues the world of the running integrated server; does nothing outside single player. */
    public static void queueCurrentWorld() {
        MinecraftServer server = Minecraft.m_91087_().m_91092_();
        // A null server means there is no local world to queue.
        if (server == null) {
            SybeRia.LOGGER.warn("Purge requested without a local world; nothing queued.");
            return;
        }
        queue(server.m_129843_(LevelResource.f_78182_));
    }

    /** Adds a world folder to the queue file. */
    public static void queue(Path worldDir) {
        // Made absolute and normalized here and again in runPending, so the saves check compares
        // paths of the same form.
        Path dir = worldDir.toAbsolutePath().normalize();
        try {
            Files.createDirectories(gameDir());
            // CREATE with APPEND: the first call makes the file and later calls add lines, so
            // several worlds can wait at once.
            Files.writeString(queueFile(), dir + System.lineSeparator(),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // Thrown rather than logged, so the caller learns that nothing was queued.
            throw new UncheckedIOException("Could not queue " + dir + " for purge", e);
        }
        SybeRia.LOGGER.warn("World {} queued for purge.", dir);
    }

    /** Deletes every queued world folder, then clears the queue. */
    public static void runPending() {
        Path file = queueFile();
        if (!Files.exists(file)) return;
        Path saves = gameDir().resolve("saves");
        try {
            List<String> lines = Files.readAllLines(file);
            for (String line : lines) {
                if (line.isBlank()) continue;
                // Normalizing before the check removes ".." segments, so a line cannot climb out
                // of saves after passing it.
                Path dir = Path.of(line.trim()).toAbsolutePath().normalize();
                // A line pointing anywhere but a world inside saves is skipped, never deleted.
                if (!dir.startsWith(saves) || dir.equals(saves)) {
                    SybeRia.LOGGER.warn("Skipping purge of {}: not a world in {}.", dir, saves);
                    continue;
                }
                // A folder that is already gone is passed over, and its line still counts as
                // handled.
                if (Files.exists(dir)) {
                    deleteTree(dir);
                    SybeRia.LOGGER.warn("Purged world {}.", dir);
                }
            }
            // Reached only after every line is handled; any IOException above leaves the file for
            // the next start.
            Files.delete(file);
        } catch (IOException e) {
            // The queue file stays, so the purge is tried again at the next start.
            SybeRia.LOGGER.error("World purge failed: {}", e.toString());
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        // Deepest paths first, so every folder is empty by the time it is deleted.
        try (Stream<Path> walk = Files.walk(dir)) {
            // A child path sorts after its parent (saves/w/region after saves/w), so reversing
            // puts children first. The full list is built before the first delete.
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }

    private static Path gameDir() {
        // Absolute and normalized like the queued paths, so startsWith compares them directly.
        return Minecraft.m_91087_().f_91069_.toPath().toAbsolutePath().normalize();
    }

    private static Path queueFile() {
        return gameDir().resolve(QUEUE_FILE);
    }
}
