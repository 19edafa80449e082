// Stand-in for Minecraft's QuadrupedModel: head, body and four legs read from the baked part tree; the head follows the look.
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class QuadrupedModel<T extends net.minecraft.world.entity.Entity> extends AgeableListModel<T> {
    protected final ModelPart head, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    /**
     * Arguments after root are dropped; Minecraft uses them to shrink young entities.
     */
    protected QuadrupedModel(ModelPart root, boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset, float babyHeadScale, float babyBodyScale, int legHeight) {
        head = root.m_171324_("head");
        body = root.m_171324_("body");
        rightHindLeg = root.m_171324_("right_hind_leg");
        leftHindLeg = root.m_171324_("left_hind_leg");
        rightFrontLeg = root.m_171324_("right_front_leg");
        leftFrontLeg = root.m_171324_("left_front_leg");
    }

    @Override protected Iterable<ModelPart> m_5607_() { return List.of(head); }

    @Override protected Iterable<ModelPart> m_5608_() { return List.of(body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg); }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Minecraft also swings the legs here.
        head.xRot = (float) Math.toRadians(headPitch);
        head.yRot = (float) Math.toRadians(netHeadYaw);
    }
}
