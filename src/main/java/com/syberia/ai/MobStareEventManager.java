package com.syberia.ai;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Tracks which players have the "Mob Stare" frighten effect active.
 * Mobs running {@link ForcedStareGoal} will instantly look at the target player
 * and continuously track them with their head until the effect ends.
 *
 * Supports concurrent effects from multiple players — each player gets
 * their own independent staring encounter. The activation with the longest
 * remaining duration for each player wins.
 */
public class MobStareEventManager {

    // Map: player UUID → game-time at which the staring effect ends
    private static final Map<UUID, Long> activeUntilGameTime = new ConcurrentHashMap<>();

    /**
     * Activate (or refresh) a staring encounter for a specific player.
     * Lasts for {@code durationTicks} regardless of player movement.
     */
    public static void activate(ServerPlayer player, int durationTicks) {
        long end = player.m_9236_().m_46467_() + durationTicks;
        // merge with max keeps the later end tick, so a shorter refresh never cuts a running
        // effect short.
        activeUntilGameTime.merge(player.m_20148_(), end, Math::max);
    }

    /**
     * Returns true if this player currently has an active staring encounter.
     */
    public static boolean isActive(Player player) {
        Long until = activeUntilGameTime.get(player.m_20148_());
        if (until == null) return false;
        // Expired entries are removed when checked, using the player's own level time.
        if (player.m_9236_().m_46467_() >= until) {
            activeUntilGameTime.remove(player.m_20148_());
            return false;
        }
        return true;
    }

    /**
     * Returns the active staring player that is closest to the given position,
     * or null if no active staring players exist.
     *
     * This means multiple mobs at different locations (or the same mob moving
     * between areas) will each pick their nearest staring player.
     */
    public static Player getStaringTarget(Level level, Vec3 fromPos) {
        Player nearest = null;
        // Starting at Double.MAX_VALUE means any active player in this level can qualify, with no
        // radius limit.
        double nearestDistSqr = Double.MAX_VALUE;
        for (Player p : level.m_6907_()) {
            if (!isActive(p)) continue;
            double distSqr = p.m_20182_().m_82557_(fromPos);
            // Uses strict <, so on a tie the first player in the list wins.
            if (distSqr < nearestDistSqr) {
                nearestDistSqr = distSqr;
                nearest = p;
            }
        }
        return nearest;
    }
}
