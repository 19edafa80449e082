// Stand-in for Minecraft's HumanoidModel: head, hat, body, arms and legs read from the baked part tree; the head follows the look.
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class HumanoidModel<T extends net.minecraft.world.entity.LivingEntity> extends AgeableListModel<T> {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;

    public HumanoidModel(ModelPart root) {
        head = root.m_171324_("head");
        hat = root.m_171324_("hat");
        body = root.m_171324_("body");
        rightArm = root.m_171324_("right_arm");
        leftArm = root.m_171324_("left_arm");
        rightLeg = root.m_171324_("right_leg");
        leftLeg = root.m_171324_("left_leg");
    }

    @Override protected Iterable<ModelPart> m_5607_() { return List.of(head); }

    @Override protected Iterable<ModelPart> m_5608_() { return List.of(body, rightArm, leftArm, rightLeg, leftLeg, hat); }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the head and hat turn; Minecraft's setupAnim also swings the arms and legs and
        // poses crouching and attacking.
        head.xRot = hat.xRot = (float) Math.toRadians(headPitch);
        head.yRot = hat.yRot = (float) Math.toRadians(netHeadYaw);
    }
}
