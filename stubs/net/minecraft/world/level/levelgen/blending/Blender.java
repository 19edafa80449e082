// Stand-in for Minecraft's Blender: no old chunks to blend with, so it carries nothing.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
