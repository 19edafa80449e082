package com.syberia.world.events.night;

import com.syberia.SybeRia;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the night cycle.
 *
 * <p>Once a second per server player, when the day time enters the night
 * window and no night is active, one night type is drawn from
 * {@link NightTypes#ALL} by weight. The type ticks until the night window
 * ends, then its end hook runs. State is kept per player in persistent data.
 * Creative and spectator players never get a night started.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NightManager {

    private static final Random RANDOM = new Random();
    /** Dusk-to-dawn window in game ticks, matching vanilla's night range. */
    private static final long NIGHT_START = 13000L;
    private static final long NIGHT_END = 23000L;

    private static final String NBT_ACTIVE = "syberia_night_active";
    private static final String NBT_LAST = "syberia_night_last";
    private static final String NBT_PREV = "syberia_night_prev";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END phase only, so each player is checked once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        // Runs once every 20 ticks, so "every second" in the night hooks means every 20 player
        // ticks.
        if (player.f_19797_ % 20 != 0) return;

        CompoundTag data = player.getPersistentData();
        // Day time keeps growing across days; the modulo folds it into one day, e.g. 37000 becomes
        // 13000, the first night tick.
        long timeOfDay = player.m_9236_().m_46468_() % 24000L;
        boolean isNight = timeOfDay >= NIGHT_START && timeOfDay < NIGHT_END;
        String activeId = data.m_128461_(NBT_ACTIVE);
        // An empty string marks "no night"; reading a missing key gives the same, so fresh players
        // count as idle.
        boolean hasActive = !activeId.isEmpty();

        if (isNight && !hasActive) {
            // Creative and spectator players are only kept from starting a night; one already
            // running still ticks and ends for them.
            if (player.m_7500_() || player.m_5833_()) return;
            beginNight(player);
            return;
        }
        // The end hook fires on the first check after dawn, up to a second late.
        if (!isNight && hasActive) {
            endNight(player);
            return;
        }
        if (isNight && hasActive) {
            NightType type = NightTypes.byId(activeId);
            if (type != null) {
                type.onTick(player);
            } else {
                // Unknown id: clear it rather than warn every second.
                SybeRia.LOGGER.warn("Unknown night type '{}' for {}; clearing.",
                        activeId, player.m_7755_().getString());
                // Clearing the id lets the next check in the night window roll a fresh night.
                data.m_128359_(NBT_ACTIVE, "");
            }
        }
    }

    public static void beginNight(ServerPlayer player) {
        NightType chosen = pick(player);
        // Null only when no type is unlocked for the current day; the player is then tried again
        // next second.
        if (chosen == null) return;
        startSpecific(player, chosen);
    }

    /** Start the given night type directly, bypassing the random pick. */
    public static void startSpecific(ServerPlayer player, NightType type) {
        CompoundTag data = player.getPersistentData();
        // Track the last two so the roll can avoid repeating them.
        data.m_128359_(NBT_PREV, data.m_128461_(NBT_LAST));
        data.m_128359_(NBT_LAST, type.id());
        // Active is set before onStart, so a type that reads the active id during start already
        // sees itself.
        data.m_128359_(NBT_ACTIVE, type.id());
        SybeRia.LOGGER.info("Night [{}] began for {}.", type.id(), player.m_7755_().getString());
        type.onStart(player);
    }

    public static void endNight(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        String activeId = data.m_128461_(NBT_ACTIVE);
        if (activeId.isEmpty()) return;
        // Cleared before onEnd, so an end hook that throws cannot leave the night stuck active.
        data.m_128359_(NBT_ACTIVE, "");
        NightType type = NightTypes.byId(activeId);
        if (type != null) {
            // An unknown id is still cleared, just without any end hook or log.
            type.onEnd(player);
            SybeRia.LOGGER.info("Night [{}] ended for {}.", activeId, player.m_7755_().getString());
        }
    }

    private static NightType pick(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Whole in-game days elapsed, e.g. day time 50000 gives day 2.
        long day = player.m_9236_().m_46468_() / 24000L;
        String last = data.m_128461_(NBT_LAST);
        String prev = data.m_128461_(NBT_PREV);
        List<NightType> pool = new ArrayList<>();
        for (NightType t : NightTypes.ALL) {
            if (day < t.minDay()) continue;
            // Skip the last two so the rotation never plays the same type back-to-back.
            if (t.id().equals(last) || t.id().equals(prev)) continue;
            pool.add(t);
        }
        // With few unlocked types, e.g. on day 0 only vigil and quiet, both may be recent and the
        // pool empties.
        if (pool.isEmpty()) {
            // Nothing left after excluding recent nights: allow any type unlocked by day.
            for (NightType t : NightTypes.ALL) {
                if (day >= t.minDay()) pool.add(t);
            }
        }
        if (pool.isEmpty()) return null;
        int total = pool.stream().mapToInt(NightType::weight).sum();
        // Weights must be positive; a total of 0 would make nextInt throw.
        int roll = RANDOM.nextInt(total);
        for (NightType t : pool) {
            roll -= t.weight();
            // Each type covers a slice of the roll as wide as its weight, e.g. weights 10 and 5
            // give rolls 0–9 and 10–14.
            if (roll < 0) return t;
        }
        // Reached only if weights change mid-loop; kept as a fallback return.
        return pool.get(pool.size() - 1);
    }

    // ── Cross-night event hooks ──

    /** Silence punishes noise. Each block broken raises a counter the night watches. */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        // Noise is only counted while silence is the active night.
        if (!"silence".equals(player.getPersistentData().m_128461_(NBT_ACTIVE))) return;
        CompoundTag data = player.getPersistentData();
        // Each break adds 3 and onTick removes 1 a second, so more than four quick breaks can pass
        // the threshold of 12.
        data.m_128405_("syberia_silence_noise", data.m_128451_("syberia_silence_noise") + 3);
    }

    /** The night the player is living through, or an empty string */
    public static String activeNight(ServerPlayer player) {
        return player.getPersistentData().m_128461_(NBT_ACTIVE);
    }
}
