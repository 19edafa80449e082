// Stand-in for Minecraft's BlockState: a block with property values.
package net.minecraft.world.level.block.state;

public class BlockState {
}
