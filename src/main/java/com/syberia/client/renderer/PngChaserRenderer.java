package com.syberia.client.renderer;

import com.syberia.client.model.PngChaserModel;
import com.syberia.entity.PngChaserEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PngChaserRenderer extends MobRenderer<PngChaserEntity, PngChaserModel> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "syberia", "textures/entity/png_chaser/png_chaser.png");

    /** Uniform scale applied to the plane mob. */
    private static final float SCALE = 0.75F;

    public PngChaserRenderer(EntityRendererProvider.Context ctx) {
        // A shadow radius of 0 means no ground shadow is drawn under the flat plane.
        super(ctx, new PngChaserModel(ctx.m_174023_(ClientEvents.PNG_CHASER_LAYER)), 0.0F);
    }

    @Override
    protected void m_7546_(PngChaserEntity entity, PoseStack poseStack, float partialTick) {
        // Scaling happens before the lift, so the 1.501 offset is in scaled units, about 1.13
        // blocks in the world (1.501 × 0.75).
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        // Lift the scaled plane so it clears the ground.
        poseStack.m_252880_(0.0F, 1.501F, 0.0F);
        super.m_7546_(entity, poseStack, partialTick);
    }

    @Override
    public ResourceLocation m_5478_(PngChaserEntity entity) {
        return TEXTURE;
    }

    @Override
    protected RenderType m_7225_(PngChaserEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // This render type keeps the texture's transparent pixels see-through, and it ignores the
        // visibility flags passed in.
        return RenderType.m_110473_(TEXTURE);
    }

    @Override
    public void m_7392_(PngChaserEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    protected void m_7523_(PngChaserEntity entity, PoseStack poseStack,
                                  float bob, float yBodyRot, float partialTicks) {
        // The billboard rotation is applied after the parent's body-yaw rotation of 180° minus
        // the body yaw, so it first takes the body yaw back out.
        super.m_7523_(entity, poseStack, bob, yBodyRot, partialTicks);
        // Billboard: together the plane is turned 180° minus camera yaw, toward the camera.
        float camYRot = this.f_114476_.f_114358_.m_90590_();
        // The rotation is taken from the camera's yaw alone, so the plane turns only around the
        // vertical axis and does not tilt with camera pitch.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yBodyRot - camYRot));
    }
}
