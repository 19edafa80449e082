package com.syberia.ai;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Tracks active Goredremis encounters. While a player is "infected" any
 * mob within {@link #RADIUS} (64 blocks) running {@link GoredFreezeGoal}
 * freezes in place facing the player, backing away if it is within
 * 4 blocks of them.
 *
 * State lives in an in-memory map keyed by player UUID with the game-time
 * tick at which the encounter ends. Entries are removed by
 * {@link #cancel(Player)} or expire naturally by tick.
 */
public class GoredEventManager {

    /** Number of blocks (radius) around the player who becomes "infected". */
    public static final double RADIUS = 64.0;

    /**
     * Maps player UUID to the game-time tick at which the encounter ends.
     */
    private static final Map<UUID, Long> activeUntilGameTime = new ConcurrentHashMap<>();

    /**
     * Activate (or refresh) the Goredremis encounter for {@code player}.
     * Lasts {@code durationTicks}.
     */
    public static void activate(ServerPlayer player, int durationTicks) {
        long end = player.m_9236_().m_46467_() + durationTicks;
        // put replaces any earlier end time, so a shorter refresh can shorten an encounter.
        activeUntilGameTime.put(player.m_20148_(), end);
    }

    /** Cancel any active encounter immediately. */
    public static void cancel(Player player) {
        activeUntilGameTime.remove(player.m_20148_());
    }

    /** True if {@code player} currently has us influencing nearby mobs. */
    public static boolean isActive(Player player) {
        Long until = activeUntilGameTime.get(player.m_20148_());
        if (until == null) return false;
        // Expiry uses the player's own level time and removes the entry once it is reached.
        if (player.m_9236_().m_46467_() >= until) {
            activeUntilGameTime.remove(player.m_20148_());
            return false;
        }
        return true;
    }

    /**
     * Find the active player within {@link #RADIUS} of {@code fromPos}
     * (checked by squared distance), or {@code null}. If
     * multiple match, the closest wins.
     */
    public static Player getFreezeTarget(Level level, Vec3 fromPos) {
        Player best = null;
        // Starts at 64² = 4096, which acts as the radius cut-off as well as the running best.
        double bestSq = RADIUS * RADIUS;
        for (Player p : level.m_6907_()) {
            if (!isActive(p)) continue;
            double d = p.m_20182_().m_82557_(fromPos);
            // Uses <=, so a player at exactly 64 blocks still counts, and on a tie the later
            // player in the list wins.
            if (d <= bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }
}
