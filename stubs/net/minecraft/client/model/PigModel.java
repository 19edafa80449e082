// Stand-in for Minecraft's PigModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PigModel<T extends net.minecraft.world.entity.Entity> extends QuadrupedModel<T> {
    public PigModel(ModelPart root) { super(root, false, 4.0F, 4.0F, 2.0F, 2.0F, 24); }
}
