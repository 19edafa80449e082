// Stand-in for Minecraft's QuadrupedModel.
package net.minecraft.client.model;

public class QuadrupedModel<T extends net.minecraft.world.entity.Entity> extends AgeableListModel<T> {
}
