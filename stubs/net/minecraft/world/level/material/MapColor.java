// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public class MapColor {
}
