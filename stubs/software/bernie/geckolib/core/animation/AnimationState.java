// Stand-in for GeckoLib's AnimationState: what a controller's state handler sees for one animation pass.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float partialTick;
    private final boolean isMoving;
    private AnimationController<T> controller;

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        // Drops limbSwing and limbSwingAmount, which GeckoLib's AnimationState stores and exposes.
        this.animatable = animatable; this.partialTick = partialTick; this.isMoving = isMoving;
    }

    public boolean isMoving() { return isMoving; }

    void withController(AnimationController<T> c) { controller = c; }

    public void setAnimation(RawAnimation animation) { controller.setAnimation(animation); }
}
