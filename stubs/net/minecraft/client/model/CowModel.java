// Stand-in for Minecraft's CowModel.
package net.minecraft.client.model;

public class CowModel<T extends net.minecraft.world.entity.Entity> extends QuadrupedModel<T> {
}
