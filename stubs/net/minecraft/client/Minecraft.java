// Stand-in for Minecraft's client: player, level, screen, sound manager, gui.
package net.minecraft.client;

public class Minecraft {
}
