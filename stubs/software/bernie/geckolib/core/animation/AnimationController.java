// Stand-in for GeckoLib's AnimationController: runs its predicate each tick.
package software.bernie.geckolib.core.animation;

public class AnimationController<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
}
