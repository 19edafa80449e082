// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest attackable entity of a kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends net.minecraft.world.entity.ai.goal.Goal {
    protected final Mob f_26135_; // mob
    protected final Class<T> f_26048_; // targetType
    protected final int f_26049_; // randomInterval
    private final Predicate<LivingEntity> selector;
    protected LivingEntity f_26050_; // target

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    /** mustSee and mustReach are accepted; the stand-in has no line-of-sight or path checks. */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        this.f_26135_ = mob;
        this.f_26048_ = targetType;
        // Stored as given; Minecraft halves the interval, rounding up, so with 10 its check passes
        // 1 in 5 ticks, not 1 in 10.
        this.f_26049_ = randomInterval;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double followDistance() { return f_26135_.m_21133_(Attributes.f_22277_); }

    private boolean suitable(LivingEntity e) {
        return e != f_26135_ && f_26048_.isInstance(e) && f_26135_.m_6779_(e) && (selector == null || selector.test(e))
                && f_26135_.m_20280_(e) <= followDistance() * followDistance();
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        f_26050_ = null;
        double best = Double.MAX_VALUE;
        Iterable<? extends LivingEntity> candidates = f_26048_ == Player.class || Player.class.isAssignableFrom(f_26048_)
                ? f_26135_.m_9236_().m_6907_()
                : f_26135_.m_9236_().m_45976_(f_26048_, f_26135_.m_20191_().m_82400_(followDistance()));
        for (LivingEntity e : candidates) {
            double d = f_26135_.m_20280_(e);
            if (suitable(e) && d < best) { best = d; f_26050_ = e; }
        }
        return f_26050_ != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26050_;
        return target != null && target.m_6084_() && f_26135_.m_6779_(target)
                && f_26135_.m_20280_(target) <= followDistance() * followDistance();
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(f_26050_); }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26050_ = null;
    }
}
