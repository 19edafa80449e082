/*
 * Walks a PathfinderMob toward the player that ApproachEventManager has recorded for it, for as
 * long as that manager reports the approach window open. m_8036_ looks up and caches the target.
 * m_8045_ rechecks that cached target and the window. m_8037_ turns the mob toward the target and
 * reissues m_5624_ at most every REPATH_INTERVAL ticks, halting with m_26573_ once inside
 * TOUCH_DIST.
 */
package com.syberia.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Walks a mob flagged via {@link ApproachEventManager} toward its chosen
 * player until the approach window expires, stopping once it is within
 * touching distance.
 */
public class ApproachPlayerGoal extends Goal {

    private static final double SPEED = 1.0;          // calm walk
    public static final double TOUCH_DIST = 1.6;
    private static final int REPATH_INTERVAL = 10;

    private final PathfinderMob mob;
    private Player target;
    private int repathCooldown;

    public ApproachPlayerGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        // isApproaching also deletes an expired entry, and targetOf never checks the end time, so
        // this test must come before targetOf.
        if (!ApproachEventManager.isApproaching(mob)) return false;
        target = ApproachEventManager.targetOf(mob);
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return target != null && target.m_6084_() && ApproachEventManager.isApproaching(mob);
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8056_() { repathCooldown = 0; }

    @Override
    public void m_8041_() {
        target = null;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 180f, 180f);
        // Within touching distance the mob halts and skips repathing. At 1.5 blocks it stops; at
        // 1.7 it keeps following.
        if (mob.m_20270_(target) <= TOUCH_DIST) {
            mob.m_21573_().m_26573_();
            return;
        }
        // The cooldown is decremented before the test, so the 0 set in m_8056_ repaths on the
        // first tick. After that it repaths every 10 ticks, or sooner when m_26571_ returns true.
        if (--repathCooldown <= 0 || mob.m_21573_().m_26571_()) {
            repathCooldown = REPATH_INTERVAL;
            mob.m_21573_().m_5624_(target, SPEED);
        }
    }
}
