// Stand-in for Minecraft's integrated server: levels, players, commands, ticks.
package net.minecraft.server;

public class MinecraftServer {
}
