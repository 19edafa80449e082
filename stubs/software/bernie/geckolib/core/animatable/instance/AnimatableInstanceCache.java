// Stand-in for GeckoLib's AnimatableInstanceCache: controllers per instance.
package software.bernie.geckolib.core.animatable.instance;

public class AnimatableInstanceCache {
}
