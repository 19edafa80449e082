// Stand-in for Minecraft's Mob: goal selectors, navigation, look control.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
}
