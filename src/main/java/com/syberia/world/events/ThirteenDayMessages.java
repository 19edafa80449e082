/*
 * Shows each player one chat line per in-game day once night falls, taking the day from
 * Judgement.day and the time from Judgement.time. A throttled player tick handler keeps two values
 * in the player's persistent data: the highest day seen and a shown flag. A larger day is stored
 * and clears the flag, and the first check at or after NIGHT_START_TIME within the 24000-tick
 * cycle sends the line and sets the flag. From PENITENT_FROM on, lineFor uses PENITENT instead of
 * ACCUSATION when Judgement.grace is above zero.
 */
package com.syberia.world.events;

import com.syberia.SybeRia;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The thirteen nights. Once per in-game day, at nightfall, the player is
 * shown a line for the current day.
 *
 *   ACCUSATION (days 0-12) - the default line for each day.
 *
 *   PENITENT (days 6-12) - shown instead of the accusation to a player
 *   who has grace.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ThirteenDayMessages {

    private ThirteenDayMessages() {}

    /** Default line for each day. */
    private static final String[] ACCUSATION = {
        "§c§oYou remember the first one, don't you? The way he stopped moving... "
            + "The way you smiled.§r",
        "§c§oIt gets easier. That's what frightens you. That it gets easier every time.§r",
        "§c§oYou counted them. You keep count. You don't have to admit it, but "
            + "the number lives in your head.§r",
        "§c§oThe sound they make. You know the one. You've started to look forward to it.§r",
        "§c§oDo you remember their faces? No? That's because you never looked. You never look.§r",
        "§c§oThey have names, you know. They had names.§r",
        "§c§oHalfway. Something is keeping a ledger, and it is not impressed.§r",
        "§c§oYou could stop. You have known that the whole time. You have not stopped.§r",
        "§c§oIt has started leaving them where you will have to walk past them again.§r",
        "§c§oThere is still time to put something back. There is not much of it.§r",
        "§c§oThree days. It has finished counting and started deciding.§r",
        "§c§oTwo days. Whatever you were going to do, do it now.§r",
        "§4§oThirteen days. Tomorrow you are judged.§r"
    };

    /** Lines from day PENITENT_FROM on, for a player with grace. */
    private static final String[] PENITENT = {
        "§7§oHalfway. Something noticed you stop. It has not decided what that means.§r",
        "§7§oThe flowers you left are still standing. Nothing has disturbed them.§r",
        "§7§oIt is harder to be watched while you are trying. It is still watching.§r",
        "§7§oKeep going. The number is going down. It has never gone down before.§r",
        "§7§oThree days. It is reading the ledger again, more slowly this time.§r",
        "§7§oTwo days. It has not made up its mind. That is more than you had.§r",
        "§f§oThirteen days. Tomorrow you are judged, and you have something to show.§r"
    };

    /**
     * PENITENT holds 13 - 6 = 7 lines, so day - PENITENT_FROM maps days 6 to 12 onto indexes 0 to
     * 6; changing this value means resizing PENITENT to match.
     */
    private static final int PENITENT_FROM = 6;

    private static final String NBT_DAY = "syberia_day_count";
    private static final String NBT_SHOWN = "syberia_day_message_shown";
    private static final long NIGHT_START_TIME = 13000L;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        // Acting only when f_19797_ is a multiple of 100 means a new day or nightfall is picked up
        // as much as 99 ticks late.
        if (player.f_19797_ % 100 != 0) return;

        CompoundTag data = player.getPersistentData();
        long time = Judgement.time(player);
        int day = (int) Judgement.day(player);

        int storedDay = data.m_128451_(NBT_DAY);
        // Only a larger day resets the flag, so a smaller value from Judgement.day leaves the
        // stored day and its flag as they were.
        if (day > storedDay) {
            data.m_128405_(NBT_DAY, day);
            data.m_128379_(NBT_SHOWN, false);
            storedDay = day;
        }

        if (data.m_128471_(NBT_SHOWN)) return;
        // Example: time 85500 gives 85500 % 24000 = 13500, past NIGHT_START_TIME, so the line goes
        // out; time 80000 leaves 8000 and waits.
        if (time % 24000L < NIGHT_START_TIME) return;

        // A day outside 0 to 12 sends nothing and leaves the flag clear, so the same check repeats
        // every 100 ticks to no effect.
        if (storedDay < 0 || storedDay >= ACCUSATION.length) return;

        player.m_213846_(Component.m_237113_(lineFor(player, storedDay)));
        data.m_128379_(NBT_SHOWN, true);

        SybeRia.LOGGER.info("Showed day {} of {} message to {}.",
                storedDay + 1, 13, player.m_7755_().getString());
    }

    private static String lineFor(ServerPlayer player, int day) {
        // Example: day 12 with grace 1 gives PENITENT[6], the last entry; day 5 with grace still
        // gives ACCUSATION[5].
        if (day >= PENITENT_FROM && Judgement.grace(player) > 0) {
            return PENITENT[day - PENITENT_FROM];
        }
        return ACCUSATION[day];
    }
}
