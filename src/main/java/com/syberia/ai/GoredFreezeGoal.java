package com.syberia.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * "Freeze and face the player" panic AI.
 *
 * - On {@link #m_8036_()} we ask {@link GoredEventManager#getFreezeTarget} for a
 *   nearby active player. If none, the goal is inactive.
 * - On start, any current navigation path is cancelled.
 * - On every tick the mob snaps to look at the closest active player, then:
 *     * Inside {@link #RETREAT_DIST}: it is pushed directly away from the
 *       player.
 *     * Otherwise: navigation is stopped and horizontal motion is zeroed,
 *       locking the mob in place.
 *
 * The goal runs until the target dies or the encounter expires.
 */
public class GoredFreezeGoal extends Goal {

    /** Desired standoff distance — mobs back away rather than crowd the player. */
    private static final double RETREAT_DIST = 4.0;
    /** Snap-to-look speed. */
    private static final float SNAP_SPEED = 180f;

    private final Mob mob;
    private Player target;

    public GoredFreezeGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        this.target = GoredEventManager.getFreezeTarget(mob.m_9236_(), mob.m_20182_());
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        // Stay on while the target is alive and the encounter window
        // hasn't expired.
        if (this.target == null || !this.target.m_6084_()) return false;
        // The mob can stay frozen even after walking more than 64 blocks from the target.
        return GoredEventManager.isActive(this.target);
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8056_() {
        // Clears the path once at start so an earlier path does not carry the mob forward.
        mob.m_21573_().m_26573_(); // clear any leftover pathfinder state
    }

    @Override
    public void m_8041_() {
        this.target = null;
    }

    @Override
    public void m_8037_() {
        // Re-check for a closer player each tick — same loop pattern as
        // ForcedStareGoal.
        Player current = GoredEventManager.getFreezeTarget(mob.m_9236_(), mob.m_20182_());
        // Switches to a nearer active player if there is one, but keeps the old target when none
        // is in range.
        if (current != null) this.target = current;
        if (this.target == null) return;
        mob.m_21563_().m_24960_(this.target, SNAP_SPEED, SNAP_SPEED);

        double dist = mob.m_20270_(target);
        if (dist < RETREAT_DIST) {
            // Too close — step directly away from the player. Doesn't need
            // pathfinding; we just nudge velocity away from the player
            // every tick until we have enough standoff room.
            Vec3 away = mob.m_20182_().m_82546_(target.m_20182_()).m_82541_();
            // Sets horizontal speed to 0.4 directly away from the player and keeps vertical speed,
            // so gravity and jumps still apply.
            mob.m_20334_(away.f_82479_ * 0.4, mob.m_20184_().f_82480_, away.f_82481_ * 0.4);
            // Marks the motion as changed so the new velocity is synced.
            mob.f_19864_ = true;
        } else {
            // Stops the path and zeroes horizontal velocity every tick, which also overrides
            // knockback and other pushes.
            mob.m_21573_().m_26573_();
            mob.m_20334_(0, mob.m_20184_().f_82480_, 0);
            mob.f_19864_ = true;
        }
    }
}
