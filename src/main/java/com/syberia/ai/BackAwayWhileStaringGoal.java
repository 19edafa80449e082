/*
 * Keeps a mob facing the player that m_45930_ returns within triggerRange. Every REPATH_INTERVAL
 * ticks it sends the mob to a point RETREAT_DISTANCE blocks further out, along the line from that
 * player through the mob. m_8045_ just repeats m_8036_, so the goal runs only while a live player
 * is found in range.
 */
package com.syberia.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * A lightweight goal that makes a mob look at the nearest player in range
 * and back away from them without ever closing the distance.
 */
public class BackAwayWhileStaringGoal extends Goal {

    private final Mob mob;
    private final double triggerRange;
    private final double speed;
    private static final float LOOK_SPEED = 20;   // mild head-snap
    private static final double RETREAT_DISTANCE = 4.0D;
    private static final int REPATH_INTERVAL = 10;
    /**
     * Starts at 0 and is pre-decremented in m_8037_, so the first tick sets a retreat target at
     * once.
     */
    private int repathCooldown = 0;

    public BackAwayWhileStaringGoal(Mob mob, double triggerRange, double speed) {
        this.mob = mob;
        this.triggerRange = triggerRange;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        Player player = mob.m_9236_().m_45930_(mob, triggerRange);
        return player != null && player.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // Each check repeats the player search in m_8036_, including the level flag test.
        return this.m_8036_();
    }

    @Override
    public void m_8037_() {
        Player player = mob.m_9236_().m_45930_(mob, triggerRange);
        if (player == null) return;

        mob.m_21563_().m_24960_(player, LOOK_SPEED, LOOK_SPEED);

        if (--repathCooldown <= 0) {
            repathCooldown = REPATH_INTERVAL;
            // Example: player at (0,64,0) and mob at (3,64,4) give the unit vector (0.6,0,0.8).
            // With RETREAT_DISTANCE 4, the target is (5.4,64,7.2). A height difference tilts the
            // vector too.
            Vec3 away = mob.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            Vec3 target = mob.m_20182_().m_82549_(away.m_82490_(RETREAT_DISTANCE));
            mob.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
        }
    }
}
