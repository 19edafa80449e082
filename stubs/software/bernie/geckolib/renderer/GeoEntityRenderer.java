// Stand-in for GeckoLib's GeoEntityRenderer: each render reads the entity's model (and animations) and runs its animation controllers; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context ctx, GeoModel<T> model) {
        super(ctx);
        this.model = model;
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return model.getTextureResource(entity); }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        model.getBakedModel(model.getModelResource(entity));
        // Walking counts as moving; the host reads its walk animation, the stand-in the horizontal motion.
        float speed = (float) Math.sqrt(entity.m_20184_().m_165925_());
        model.handleAnimations(entity, entity.m_19879_(), new AnimationState<>(entity, 0, speed, partialTick, speed > 0.01F));
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
