/*
 * Defines the chaser's mesh as one flat part with no depth, 64 units wide and 64 units tall,
 * textured from a 64 by 64 image. The renderer bakes this definition through
 * ClientEvents.PNG_CHASER_LAYER. The model has no animation and only draws its root, so any facing
 * comes from the renderer.
 */
package com.syberia.client.model;

import com.syberia.entity.PngChaserEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class PngChaserModel extends EntityModel<PngChaserEntity> {

    /**
     * Holds the baked root part that the render method draws.
     */
    public ModelPart root;

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The box starts at (-32, -64, 0) with size 64 x 64 x 0, so it runs from -32 to 32 across
        // and over 64 units of height, centred on the pivot.
        root.m_171599_("plane", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-32.0F, -64.0F, 0.0F, 64.0F, 64.0F, 0.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The texture size has to match the image so that UVs starting at (0, 0) cover the whole
        // quad.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    public PngChaserModel(ModelPart root) {
        this.root = root;
    }

    /**
     * Left empty, so the plane keeps the same pose on every frame.
     */
    @Override
    public void m_6973_(PngChaserEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                               int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
