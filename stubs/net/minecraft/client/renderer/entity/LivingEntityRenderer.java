// Stand-in for Minecraft's LivingEntityRenderer: poses its model from the entity and runs its layers; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_; // model
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>(); // layers

    protected LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    protected final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); } // addLayer

    @Override public M m_7200_() { return f_115290_; }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        float bodyRot = entity.f_20883_, age = entity.f_19797_ + partialTick;
        m_7523_(entity, poseStack, age, bodyRot, partialTick);
        m_7546_(entity, poseStack, partialTick);
        // Limb swing and its amount are always 0 here, and head rotations are not interpolated,
        // unlike Minecraft, which takes them from the walk animation and lerps by partialTick.
        f_115290_.m_6973_(entity, 0.0F, 0.0F, age, entity.f_20885_ - bodyRot, entity.m_146909_());
        RenderType type = m_7225_(entity, true, false, false);
        if (type != null) f_115290_.m_7695_(poseStack, buffer.m_6299_(type), light, 0, 1, 1, 1, 1);
        for (RenderLayer<T, M> layer : f_115291_) layer.m_6494_(poseStack, buffer, light, entity, 0.0F, 0.0F, partialTick, age, entity.f_20885_ - bodyRot, entity.m_146909_());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, light);
    }

    /**
     * Only the body yaw is applied here, unlike Minecraft, which also turns dying, sleeping and
     * upside-down entities.
     */
    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float bodyRot, float partialTick) { // setupRotations: turns the model to the body's yaw
        poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(180.0F - bodyRot));
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) { } // scale

    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) { // getRenderType
        return bodyVisible ? RenderType.entityCutoutNoCull(m_5478_(entity)) : null;
    }
}
