// Stand-in for Minecraft's RenderLayer: an extra pass over a renderer's model; draws nothing.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;

public abstract class RenderLayer<T extends net.minecraft.world.entity.Entity, M extends net.minecraft.client.model.EntityModel<T>> {
    protected final RenderLayerParent<T, M> parent;

    protected RenderLayer(RenderLayerParent<T, M> parent) { this.parent = parent; }

    /**
     * The body is empty here, so layers draw nothing; in Minecraft this method is abstract.
     */
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) { } // render
}
