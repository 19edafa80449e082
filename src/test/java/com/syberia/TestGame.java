package com.syberia;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/** Boots the stand-in as the start does (through the loader), with a fresh world and one player. */
public final class TestGame {
    public final MinecraftServer server;
    public final ServerPlayer player;

    public TestGame() {
        // A fixed seed, so every run builds the same world.
        this(12345L);
    }

    public TestGame(long seed) {
        this(tempWorld(), seed);
    }

    /** A game whose world is kept in worldDir (the client's own worlds live under run/saves). */
    public TestGame(Path worldDir, long seed) {
        // Follows the real start in order: mods load, the client boots, then the server makes the
        // world and the player joins.
        ModLoader.loadMods();
        Minecraft.boot();
        server = new MinecraftServer(worldDir, seed);
        player = server.joinPlayer("Dev");
        Minecraft.enterWorld(player);
    }

    private static Path tempWorld() {
        try {
            // Each game gets a new directory, so no world carries over between tests.
            return Files.createTempDirectory("syberia-test");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the program again as a new run does, as far as its start goes before a world: in a
     * fresh class loader (so nothing of this run's state is kept) the mods load and the client boots
     * to its title screen.
     */
    public static void bootNewSession() throws Exception {
        List<URL> urls = new ArrayList<>();
        // Gathers the class path entries, skipping empty ones, and the URLs of every URL class
        // loader up the chain, so the fresh loader finds every class.
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
            if (!e.isEmpty()) urls.add(Path.of(e).toUri().toURL());
        for (ClassLoader l = TestGame.class.getClassLoader(); l != null; l = l.getParent())
            if (l instanceof URLClassLoader u) urls.addAll(List.of(u.getURLs()));
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        // Its parent is the platform loader rather than this one, so the classes load again with
        // their own static state.
        try (URLClassLoader fresh = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
            thread.setContextClassLoader(fresh);
            // Called through reflection because these classes come from the fresh loader, not from
            // this loader's types.
            Class.forName(ModLoader.class.getName(), true, fresh).getMethod("loadMods").invoke(null);
            Class.forName(Minecraft.class.getName(), true, fresh).getMethod("boot").invoke(null);
        } finally {
            // Restored even when loading throws, so later tests run with the original loader.
            thread.setContextClassLoader(old);
        }
    }

    public ServerLevel overworld() {
        return server.m_129783_();
    }

    /** Runs the game for n ticks: server, then client tick and render pass. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            Minecraft.tick();
            Minecraft.render();
        }
    }

    /** Runs a command as the player, as a typed line of the start; returns its result. */
    public int run(String line) {
        return server.runCommand(player.m_20203_(), line);
    }

    public Path worldDir() {
        return server.worldDir();
    }
}
