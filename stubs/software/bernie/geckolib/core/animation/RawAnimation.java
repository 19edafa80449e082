// Stand-in for GeckoLib's RawAnimation.
package software.bernie.geckolib.core.animation;

public class RawAnimation {
}
