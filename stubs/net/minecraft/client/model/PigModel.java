// Stand-in for Minecraft's PigModel.
package net.minecraft.client.model;

public class PigModel<T extends net.minecraft.world.entity.Entity> extends QuadrupedModel<T> {
}
