// Stand-in for Minecraft's LivingEntity: health, damage, death, effects, attributes.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
