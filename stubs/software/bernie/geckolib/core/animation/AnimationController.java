// Stand-in for GeckoLib's AnimationController: runs its state handler each animation pass and tracks the animation it plays.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State { RUNNING, TRANSITIONING, STOPPED }

    private final T animatable;
    private final String name;
    private final int transitionLength;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;
    private double startTick, tick;
    private State state = State.STOPPED;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable; this.name = name; this.transitionLength = transitionTickTime; this.stateHandler = handler;
    }

    public String getName() { return name; }
    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }
    public State getAnimationState() { return state; }
    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) { state = State.STOPPED; currentAnimation = null; return; }
        if (animation.equals(currentAnimation) && state != State.STOPPED) return;
        currentAnimation = animation;
        startTick = tick;
        state = transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
    }

    /** One pass: runs the handler; STOP halts the animation, otherwise a finished transition turns into the running animation. */
    public void process(AnimationState<T> animationState, double tick) {
        this.tick = tick;
        animationState.withController(this);
        if (stateHandler.handle(animationState) == PlayState.STOP) { state = State.STOPPED; currentAnimation = null; return; }
        // Animation lengths and loop types are never consulted, so a PLAY_ONCE animation stays
        // RUNNING here, while GeckoLib stops the controller once such an animation ends.
        if (state == State.TRANSITIONING && tick - startTick >= transitionLength) state = State.RUNNING;
    }
}
