// Stand-in for GeckoLib's GeoModel: names the geometry, texture and animation files, and runs an animatable's controllers.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** One animation pass for this instance: its controllers run at the animatable's tick. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state) {
        animatable.getAnimatableInstanceCache().<T>getManagerForId(instanceId).tickControllers(state, animatable.getTick(animatable));
    }
}
