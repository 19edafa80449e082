package com.syberia.world.events;

import com.syberia.SybeRia;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * The ledger the ending reads.
 *
 * <ul>
 *   <li><b>Sin</b> is the number of passive creatures the player has killed
 *   ({@link LivesTakenTracker}).</li>
 *   <li><b>Grace</b> is earned back through {@link Repentance} and never exceeds sin, so it cannot
 *   be banked against kills still to come.</li>
 *   <li><b>Debt</b> is sin minus grace. A player with no debt is forgiven.</li>
 *   <li><b>Tier</b> (0 to 4) is how much dread the debt brings; 0 means none.</li>
 * </ul>
 *
 * Time and day follow the Overworld clock, so the count is the same in every dimension.
 */
public final class Judgement {

    private Judgement() {}

    private static final String NBT_GRACE = "syberia_grace";

    /** Debt at which each tier from 1 to 4 begins. */
    private static final int[] TIER_AT = {1, 8, 20, 40};

    /** The Overworld's day time; day 0 starts at 0. */
    public static long time(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_46468_();
    }

    /** Whole days elapsed on the Overworld clock; day 12 is the thirteenth day. */
    public static long day(ServerPlayer player) {
        // 24000 ticks a day: time 311999 is day 12 and 312000 is day 13.
        return time(player) / 24000L;
    }

    public static int sin(ServerPlayer player) {
        return LivesTakenTracker.getPassiveKills(player);
    }

    public static int grace(ServerPlayer player) {
        return player.getPersistentData().m_128451_(NBT_GRACE);
    }

    public static int debt(ServerPlayer player) {
        // Clamped at 0, so grace above sin never makes the debt negative.
        return Math.max(0, sin(player) - grace(player));
    }

    /** True once nothing is owed, which includes a player who never killed. */
    public static boolean forgiven(ServerPlayer player) {
        return debt(player) == 0;
    }

    /**
     * Debt 0 is tier 0, 1–7 tier 1, 8–19 tier 2, 20–39 tier 3, 40 and up tier 4.
     */
    public static int tier(ServerPlayer player) {
        int debt = debt(player);
        // TIER_AT must stay ascending for this walk to stop at the right tier.
        int tier = 0;
        while (tier < TIER_AT.length && debt >= TIER_AT[tier]) tier++;
        return tier;
    }

    /**
     * Adds grace, capped at the player's sin, and tells the player why. Nothing happens when the
     * amount is not positive or nothing is owed.
     */
    public static void addGrace(ServerPlayer player, int amount, String reason) {
        int owed = debt(player);
        if (amount <= 0 || owed == 0) return;
        // Pays no more than is owed, which keeps grace at or below sin: with 3 owed, an amount of
        // 10 adds 3.
        int paid = Math.min(amount, owed);
        CompoundTag data = player.getPersistentData();
        data.m_128405_(NBT_GRACE, data.m_128451_(NBT_GRACE) + paid);
        player.m_213846_(Component.m_237113_("\u00a77\u00a7o" + reason + ".\u00a7r"));
        SybeRia.LOGGER.info("{} earned {} grace ({}): {}.",
                player.m_7755_().getString(), paid, reason, describe(player));
    }

    public static String describe(ServerPlayer player) {
        return "day " + day(player) + ", sin " + sin(player) + ", grace " + grace(player)
                + ", debt " + debt(player) + ", tier " + tier(player)
                + (forgiven(player) ? ", forgiven" : ", not forgiven");
    }
}
