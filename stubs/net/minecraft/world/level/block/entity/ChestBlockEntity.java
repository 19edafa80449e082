// Stand-in for Minecraft's ChestBlockEntity: 27 slots.
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity extends BlockEntity {
}
