// Stand-in for Minecraft's StructureManager: no vanilla structures here, so it carries nothing.
package net.minecraft.world.level;

public class StructureManager {
}
