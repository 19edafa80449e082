// Stand-in for Minecraft's BlockPos: a block position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
}
