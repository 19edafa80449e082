// Stand-in for Minecraft's RotationSegment.
package net.minecraft.world.level.block.state.properties;

public class RotationSegment {
}
