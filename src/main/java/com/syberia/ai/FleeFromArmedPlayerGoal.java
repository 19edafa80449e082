/*
 * Makes a PathfinderMob run from any live player within triggerRange who holds an AxeItem, or the
 * item behind ModItems.BUTCHER_KNIFE, in either hand. getArmedPlayerInRange feeds both the start
 * test, which m_8045_ repeats, and every m_8037_ call, so the goal ends once no armed player is in
 * range. Every 5 ticks the mob is re-routed. It prefers a position from DefaultRandomPos and falls
 * back to a point 12 blocks straight away from the player.
 */
package com.syberia.ai;

import com.syberia.registry.ModItems;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Passive mobs flee from players holding weapons (Butcher's Knife or
 * any Axe) within a certain range.
 */
public class FleeFromArmedPlayerGoal extends Goal {

    private final PathfinderMob mob;
    private final double triggerRange;
    private final double fleeSpeed;
    private int repathCooldown = 0;

    public FleeFromArmedPlayerGoal(PathfinderMob mob, double triggerRange, double fleeSpeed) {
        this.mob = mob;
        this.triggerRange = triggerRange;
        this.fleeSpeed = fleeSpeed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        Player player = getArmedPlayerInRange();
        return player != null;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        Player player = getArmedPlayerInRange();
        if (player == null) return;

        mob.m_21563_().m_24960_(player, 30.0f, 30.0f);

        // The pre-decrement from the initial 0 means the first tick re-routes immediately; after
        // that it re-routes on every 5th tick.
        if (--repathCooldown <= 0) {
            repathCooldown = 5;
            // Run directly away from the player
            Vec3 away = mob.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            // Example: a mob 2 blocks east of the player, at the same height, gets a fallback
            // point 12 blocks east of itself, 14 from the player.
            Vec3 targetPos = mob.m_20182_().m_82549_(away.m_82490_(12.0));
            // Looks for a reachable spot within 16 horizontal and 7 vertical blocks away from the
            // player; if none is found, it paths to the raw target point instead.
            Vec3 validPos = DefaultRandomPos.m_148407_(mob, 16, 7, player.m_20182_());
            // The fallback point is used only when DefaultRandomPos returns null; it is not
            // checked for reachability.
            if (validPos != null) {
                mob.m_21573_().m_26519_(validPos.f_82479_, validPos.f_82480_, validPos.f_82481_, fleeSpeed);
            } else {
                mob.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, fleeSpeed);
            }
        }
    }

    private Player getArmedPlayerInRange() {
        for (Player player : mob.m_9236_().m_6907_()) {
            // Squared distances avoid a square root, so triggerRange 10 gives a bound of 100. The
            // first armed player in m_6907_ order wins, not the nearest.
            if (player.m_6084_() && player.m_20280_(mob) <= triggerRange * triggerRange) {
                if (isHoldingWeapon(player)) {
                    return player;
                }
            }
        }
        return null;
    }

    private boolean isHoldingWeapon(Player player) {
        return isWeaponItem(player.m_21205_()) || isWeaponItem(player.m_21206_());
    }

    private boolean isWeaponItem(ItemStack stack) {
        // An empty stack never counts as a weapon, whatever item it reports.
        if (stack.m_41619_()) return false;
        if (stack.m_41720_() instanceof AxeItem) return true;
        return stack.m_41720_() == ModItems.BUTCHER_KNIFE.get();
    }
}
