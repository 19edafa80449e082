// Stand-in for Minecraft's Entity: position, rotation, motion, tick count, persistent data, capabilities.
package net.minecraft.world.entity;

public abstract class Entity implements net.minecraftforge.common.capabilities.ICapabilityProvider {
}
