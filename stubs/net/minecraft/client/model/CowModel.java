// Stand-in for Minecraft's CowModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class CowModel<T extends net.minecraft.world.entity.Entity> extends QuadrupedModel<T> {
    public CowModel(ModelPart root) { super(root, false, 10.0F, 4.0F, 2.0F, 2.0F, 24); }
}
