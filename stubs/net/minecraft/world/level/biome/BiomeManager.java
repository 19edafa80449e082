// Stand-in for Minecraft's BiomeManager: handed to carvers; carries nothing here.
package net.minecraft.world.level.biome;

public class BiomeManager {
}
