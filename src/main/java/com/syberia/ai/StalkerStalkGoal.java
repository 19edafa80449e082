/*
 * Moves a StalkerEntity around its target while the target is alive, within LEASH blocks, and
 * isObserved() is false; m_8036_ and m_8045_ apply the same checks. Each tick it faces the target.
 * Once getUnseenTicks() exceeds CLOSE_IN_AFTER, it paths straight at the target every 5 ticks.
 * Otherwise, every 20 ticks, it follows beyond STALK_MAX, retreats below STALK_MIN, and inside
 * that band seeks cover from findCoverNear when Sight.canSee is true. holdSpot keeps the stalker
 * from being halted before it reaches cover.
 */
package com.syberia.ai;

import com.syberia.entity.StalkerEntity;
import com.syberia.util.Sight;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Stalk a target within {@link #LEASH} blocks while not being observed.
 * The Stalker tries to hold {@link #STALK_MIN}–{@link #STALK_MAX} blocks:
 * it follows when too far, retreats when the target comes too close, and
 * slips into nearby cover when the target can see it. Once it has gone
 * unseen for more than {@link #CLOSE_IN_AFTER} ticks it closes in on the
 * target at {@link #CLOSE_IN_SPEED}.
 */
public class StalkerStalkGoal extends Goal {

    private static final double STALK_MIN = 8.0D;
    private static final double STALK_MAX = 18.0D;
    private static final double LEASH = 64.0D;
    private static final int CLOSE_IN_AFTER = 100;
    private static final double CLOSE_IN_SPEED = 1.35D;
    private final StalkerEntity stalker;
    private final double speedModifier;
    /**
     * Shared by both modes and carried over when switching between them. It is reset to 0 in
     * m_8056_ so the first tick acts at once.
     */
    private int repathCooldown;
    private Vec3 holdSpot;

    public StalkerStalkGoal(StalkerEntity stalker, double speedModifier) {
        this.stalker = stalker;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.stalker.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (this.stalker.isObserved()) return false;
        // Squared distance against LEASH squared: 64 blocks gives 4096.
        return this.stalker.m_20280_(target) < (LEASH * LEASH);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.stalker.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (this.stalker.isObserved()) return false;
        return this.stalker.m_20280_(target) < (LEASH * LEASH);
    }

    @Override
    public void m_8056_() {
        this.repathCooldown = 0;
        this.holdSpot = null;
    }

    @Override
    public void m_8041_() {
        this.holdSpot = null;
        this.stalker.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.stalker.m_5448_();
        if (target == null) return;
        if (this.stalker.isObserved()) {
            this.stalker.m_21573_().m_26573_();
            return;
        }

        this.stalker.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double dist = this.stalker.m_20270_(target);
        // Example: an unseen count of 101 switches to close-in mode; 100 does not.
        boolean closeInMode = this.stalker.getUnseenTicks() > CLOSE_IN_AFTER;

        if (closeInMode) {
            this.holdSpot = null;
            if (--this.repathCooldown > 0) return;
            this.repathCooldown = 5;
            this.stalker.m_21573_().m_5624_(target, CLOSE_IN_SPEED);
            return;
        }

        if (--this.repathCooldown > 0) return;
        // The band decisions below run only on every 20th tick; between them the current path is
        // left as it is.
        this.repathCooldown = 20;

        if (dist > STALK_MAX) {
            this.holdSpot = null;
            this.stalker.m_21573_().m_5624_(target, this.speedModifier);
            return;
        }
        if (dist < STALK_MIN) {
            this.holdSpot = null;
            // The retreat point lies STALK_MAX (18) blocks from the stalker's own position, along
            // the target-to-stalker line. From 5 blocks away it aims about 23 blocks from the
            // target.
            Vec3 away = this.stalker.m_20182_()
                    .m_82546_(target.m_20182_())
                    .m_82541_()
                    .m_82490_(STALK_MAX);
            Vec3 retreat = this.stalker.m_20182_().m_82549_(away);
            this.stalker.m_21573_().m_26519_(retreat.f_82479_, retreat.f_82480_, retreat.f_82481_, this.speedModifier);
            return;
        }
        // If no cover is found, control falls through to the hold check below.
        if (Sight.canSee(target, this.stalker)) {
            Vec3 cover = findCoverNear(target);
            if (cover != null) {
                this.holdSpot = cover;
                this.stalker.m_21573_().m_26519_(cover.f_82479_, cover.f_82480_, cover.f_82481_, this.speedModifier);
                return;
            }
        }
        // Halts when there is no held cover spot or within 2 blocks of it (squared distance under
        // 4); otherwise the path to cover continues.
        if (this.holdSpot == null || this.stalker.m_20182_().m_82557_(this.holdSpot) < 4.0D) {
            this.stalker.m_21573_().m_26573_();
        }
    }

    /**
     * Makes at most 24 random tries. Each offset is m_188503_(13) minus 6 on each axis, and a zero
     * offset is skipped. Each column is moved to its MOTION_BLOCKING_NO_LEAVES height and rejected
     * if it is more than 3 blocks above or below the stalker, or if m_46859_ fails for the block
     * or the one above. A spot counts as cover when Sight.clear is false from the target's eye to
     * the stalker's eye height there. It returns the nearest such block centre, or null.
     */
    private Vec3 findCoverNear(LivingEntity target) {
        BlockPos origin = this.stalker.m_20183_();
        Vec3 eyeOfTarget = target.m_146892_();
        Vec3 best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (int i = 0; i < 24; i++) {
            int dx = this.stalker.m_217043_().m_188503_(13) - 6;
            int dz = this.stalker.m_217043_().m_188503_(13) - 6;
            if (dx == 0 && dz == 0) continue;
            BlockPos candidate = origin.m_7918_(dx, 0, dz);
            candidate = this.stalker.m_9236_()
                    .m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, candidate);
            if (Math.abs(candidate.m_123342_() - origin.m_123342_()) > 3) continue;
            if (!this.stalker.m_9236_().m_46859_(candidate)) continue;
            if (!this.stalker.m_9236_().m_46859_(candidate.m_7494_())) continue;
            Vec3 standEye = new Vec3(candidate.m_123341_() + 0.5D,
                    candidate.m_123342_() + this.stalker.m_20192_(),
                    candidate.m_123343_() + 0.5D);
            if (!Sight.clear(this.stalker.m_9236_(), this.stalker, eyeOfTarget, standEye)) {
                double d = this.stalker.m_20182_().m_82557_(standEye);
                if (d < bestDistSq) {
                    bestDistSq = d;
                    best = new Vec3(candidate.m_123341_() + 0.5D, candidate.m_123342_(),
                            candidate.m_123343_() + 0.5D);
                }
            }
        }
        return best;
    }
}
