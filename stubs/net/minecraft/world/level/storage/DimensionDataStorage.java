// Stand-in for Minecraft's DimensionDataStorage: SavedData per level.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
