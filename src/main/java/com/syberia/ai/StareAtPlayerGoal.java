package com.syberia.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * A goal that makes mobs periodically stare at nearby players.
 * Triggers at random intervals, holds the gaze for a set duration, then
 * resumes normal behavior.
 */
public class StareAtPlayerGoal extends Goal {

    private final Mob mob;
    private final double range;
    private int stareTimer = 0;
    /**
     * The first stare check comes 20 ticks after the goal starts being polled.
     */
    private int nextStareCheck = 20;

    // How often the mob checks whether it should start staring
    private static final int MIN_STARE_INTERVAL = 30;
    private static final int MAX_STARE_INTERVAL = 120;
    // How long the mob stares for
    private static final int MIN_STARE_DURATION = 80;
    private static final int MAX_STARE_DURATION = 200;
    // Head snap speed (very fast = nearly instant)
    private static final float SNAP_SPEED = 180.0f;

    public StareAtPlayerGoal(Mob mob, double range) {
        this.mob = mob;
        this.range = range;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;

        // Don't start a new stare while one is still running
        if (stareTimer > 0) return false;

        // Check if it's time to evaluate staring again
        if (--nextStareCheck > 0) return false;
        // Next check is 30 to 119 ticks later, since nextInt(90) is at most 89.
        nextStareCheck = MIN_STARE_INTERVAL + mob.m_217043_().m_188503_(MAX_STARE_INTERVAL - MIN_STARE_INTERVAL);

        // Look for a nearby player to stare at
        Player player = mob.m_9236_().m_45930_(mob, range);
        return player != null;
    }

    @Override
    public boolean m_8045_() {
        // The stare ends when the timer runs out or no player remains within range.
        return stareTimer > 0 && mob.m_9236_().m_45930_(mob, range) != null;
    }

    @Override
    public void m_8056_() {
        // Stares last 80 to 199 ticks.
        stareTimer = MIN_STARE_DURATION + mob.m_217043_().m_188503_(MAX_STARE_DURATION - MIN_STARE_DURATION);
    }

    @Override
    public void m_8041_() {
        stareTimer = 0;
    }

    @Override
    public void m_8037_() {
        Player player = mob.m_9236_().m_45930_(mob, range);
        if (player != null) {
            mob.m_21563_().m_24960_(player, SNAP_SPEED, SNAP_SPEED);
        }
        // The timer counts down even on ticks with no player in sight, so the stare cannot last
        // past its set length.
        stareTimer--;
    }
}
