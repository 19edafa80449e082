// Stand-in for Minecraft's ChunkAccess: a chunk's block states and heightmaps.
package net.minecraft.world.level.chunk;

public class ChunkAccess {
}
