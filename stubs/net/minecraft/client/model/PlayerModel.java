// Stand-in for Minecraft's PlayerModel: a humanoid model with wide or slim arms.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel<T extends net.minecraft.world.entity.LivingEntity> extends HumanoidModel<T> {
    public final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) { super(root); this.slim = slim; }
}
