// Stand-in for GeckoLib's Animation: a named animation and how it loops.
package software.bernie.geckolib.core.animation;

public record Animation(String name, Animation.LoopType loopType) {
    public enum LoopType { DEFAULT, PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }
}
