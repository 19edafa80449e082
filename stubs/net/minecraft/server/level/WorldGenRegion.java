// Stand-in for Minecraft's WorldGenRegion: the chunks a decoration step may touch.
package net.minecraft.server.level;

public class WorldGenRegion implements net.minecraft.world.level.WorldGenLevel {
}
