package com.syberia;

import java.nio.file.Files;
import java.nio.file.Path;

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
        this(12345L);
    }

    public TestGame(long seed) {
        try {
            ModLoader.loadMods();
            Minecraft.boot();
            server = new MinecraftServer(Files.createTempDirectory("syberia-test"), seed);
            player = server.joinPlayer("Dev");
            Minecraft.enterWorld(player);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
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
