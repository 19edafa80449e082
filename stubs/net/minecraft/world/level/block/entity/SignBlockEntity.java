// Stand-in for Minecraft's SignBlockEntity: front text lines.
package net.minecraft.world.level.block.entity;

public class SignBlockEntity extends BlockEntity {
}
