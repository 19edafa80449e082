// Stand-in for Minecraft's HumanoidArmorLayer: holds the inner and outer armor models (draws nothing).
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.resources.model.ModelManager;

public class HumanoidArmorLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.HumanoidModel<T>, A extends net.minecraft.client.model.HumanoidModel<T>> extends RenderLayer<T, M> {
    public final A innerModel, outerModel;

    /**
     * No armour is drawn here, unlike Minecraft, which renders equipped armour with these two
     * models.
     */
    public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A innerModel, A outerModel, ModelManager modelManager) {
        super(parent);
        this.innerModel = innerModel; this.outerModel = outerModel;
    }
}
