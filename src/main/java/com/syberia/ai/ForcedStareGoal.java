package com.syberia.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Goal for mobs affected by the "Mob Stare" frighten effect.
 * The mob instantly snaps to look at the target player and continuously
 * tracks them with its head until the frighten ends.
 */
public class ForcedStareGoal extends Goal {

    private final Mob mob;
    private Player target;

    private static final float SNAP_SPEED = 90.0f; // Very fast — nearly instant head snap

    public ForcedStareGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        // Picks the nearest staring player at any distance; there is no range limit.
        target = MobStareEventManager.getStaringTarget(mob.m_9236_(), mob.m_20182_());
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        // Ends only when the target dies or that target's effect expires.
        return target != null && target.m_6084_() && MobStareEventManager.isActive(target);
    }

    @Override
    public void m_8037_() {
        // Re-check for a closer player each tick
        Player currentTarget = MobStareEventManager.getStaringTarget(mob.m_9236_(), mob.m_20182_());
        // A null result keeps the previous target, so a lookup that briefly finds no one does not
        // drop the gaze.
        if (currentTarget != null) {
            target = currentTarget;
        }

        if (target != null) {
            // Snap head to look at the target player
            mob.m_21563_().m_24960_(target, SNAP_SPEED, SNAP_SPEED);
        }
    }

    @Override
    public void m_8041_() {
        target = null;
    }
}
