// Stand-in for Minecraft's StairsShape.
package net.minecraft.world.level.block.state.properties;

public enum StairsShape {
    ;
}
