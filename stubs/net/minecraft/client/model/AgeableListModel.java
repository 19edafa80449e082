// Stand-in for Minecraft's AgeableListModel: a model rendered as head parts and body parts.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;

public abstract class AgeableListModel<E extends net.minecraft.world.entity.Entity> extends EntityModel<E> {
    protected abstract Iterable<ModelPart> m_5607_(); // headParts

    protected abstract Iterable<ModelPart> m_5608_(); // bodyParts

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        // Ignores youth: Minecraft shrinks and shifts the parts of young entities here.
        for (ModelPart p : m_5607_()) p.m_104306_(poseStack, buffer, light, overlay, r, g, b, a);
        for (ModelPart p : m_5608_()) p.m_104306_(poseStack, buffer, light, overlay, r, g, b, a);
    }
}
