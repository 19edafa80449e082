// Stand-in for GeckoLib's RawAnimation: the queue of animation stages a controller is told to play.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    /**
     * Stages here are a name and loop type only; GeckoLib's stages also carry wait ticks.
     */
    private final List<Animation> stages = new ArrayList<>();

    private RawAnimation() { }

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        stages.add(new Animation(animationName, loopType));
        return this;
    }

    public List<Animation> getAnimationStages() { return stages; }

    @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }

    @Override public int hashCode() { return stages.hashCode(); }

    @Override public String toString() { return "RawAnimation" + stages; }
}
