package com.syberia.ai;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Per-mob "approach this player" state.
 *
 * Tracks, keyed by mob UUID, the target player UUID and the game-time
 * tick at which the approach ends.
 *
 * The {@link ApproachPlayerGoal} consults this to know who to walk
 * toward.
 */
public class ApproachEventManager {

    private static final Map<UUID, Approach> chosen = new ConcurrentHashMap<>();

    /**
     * The end time is an absolute game-time tick, so a refresh replaces the window rather than
     * extending it.
     */
    private record Approach(UUID playerId, long endGameTime) {}

    /**
     * Begin (or refresh) the approach for {@code mob}. {@code durationTicks}
     * is how long the mob should follow — past that,
     * {@link #isApproaching(Mob)} returns false and the mob resumes
     * normal behavior.
     */
    public static void start(Mob mob, ServerPlayer player, int durationTicks) {
        // A later call overwrites any earlier target and end tick for this mob.
        chosen.put(mob.m_20148_(),
                new Approach(player.m_20148_(), mob.m_9236_().m_46467_() + durationTicks));
    }

    /** Stop this mob approaching. */
    public static void stop(Mob mob) {
        chosen.remove(mob.m_20148_());
    }

    /** Returns true while {@code mob}'s approach window hasn't expired. */
    public static boolean isApproaching(Mob mob) {
        Approach a = chosen.get(mob.m_20148_());
        if (a == null) return false;
        // Expired entries are removed lazily on read; a mob that is never checked keeps its entry.
        if (mob.m_9236_().m_46467_() >= a.endGameTime()) {
            chosen.remove(mob.m_20148_());
            return false;
        }
        return true;
    }

    /**
     * Returns the targeted player for {@code mob}'s approach, or null
     * if no approach is active or the player is not in the mob's level.
     */
    public static Player targetOf(Mob mob) {
        // This does not check expiry, so callers should test isApproaching first.
        Approach a = chosen.get(mob.m_20148_());
        if (a == null) return null;
        // Returns null when the player is offline or in another level.
        return mob.m_9236_().m_46003_(a.playerId());
    }
}
