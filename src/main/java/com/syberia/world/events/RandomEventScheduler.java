package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityCapability;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Schedules ambient random events for players in survival or adventure mode,
 * with intervals shortened by lives taken and low sanity.
 *
 * The timer counts down once every 40 player ticks (2 seconds). When it runs out,
 * an event that has not fired yet is picked, flagged in NBT and played
 * (sound, and for some events a chat line).
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RandomEventScheduler {

    /**
     * Shared by all players on the server; picks events and interval lengths, so results are not
     * reproducible per player.
     */
    private static final Random random = new Random();

    // ---- Base intervals (in timer steps) ----
    private static final int BASE_MIN_STEPS = 3600;
    /**
     * With BASE_MIN_STEPS this gives 7200 to 12000 seconds between events before any reduction.
     */
    private static final int BASE_MAX_STEPS = 6000;

    /**
     * Lower bound on the scaled minimum; max is floored at FLOOR_STEPS + 100 so min stays below
     * max for nextInt.
     */
    private static final int FLOOR_STEPS = 600;

    /**
     * Must equal EVENT_FLAGS.length and the number of cases in triggerEvent.
     */
    private static final int EVENT_COUNT = 5;

    /**
     * Index in this array is the event id passed to triggerEvent; reordering changes which flag
     * guards which event.
     */
    private static final String[] EVENT_FLAGS = {
            "syberia_event_distant_wail",
            "syberia_event_footsteps",
            "syberia_event_door_slam",
            "syberia_event_whispered_name",
            "syberia_event_heartbeat",
    };

    // -----------------------------------------------------------------
    // Tick handler
    // -----------------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Persistent data is only kept on the logical server.
        if (player.m_9236_().f_46443_) return;
        if (!(player instanceof ServerPlayer sp)) return;
        // Creative and spectator players get no timer and no events; their timer is frozen, not
        // reset.
        if (sp.m_7500_() || sp.m_5833_()) return;

        CompoundTag persistent = sp.getPersistentData();

        // First tick for this player: seed a timer before the 40-tick gate, so it exists even if
        // the first decrement is far off.
        if (!persistent.m_128441_("syberia_event_timer")) {
            int interval = computeNextInterval(sp);
            persistent.m_128405_("syberia_event_timer", interval);
        }

        // decrement once per 40 ticks to avoid calling every single tick
        if (player.f_19797_ % 40 != 0) return; // every 2 seconds

        // One unit of the timer is 40 ticks, so an interval of 3600 lasts two hours of play.
        int timer = persistent.m_128451_("syberia_event_timer") - 1;
        persistent.m_128405_("syberia_event_timer", timer);

        // A timer of 0 or below fires; it is always overwritten below, so it never stays negative.
        if (timer > 0) return;

        // time to attempt an event
        int chosen = -1;
        // Random picks with up to 20 tries, not a scan: with one unfired event left each try hits
        // with chance 1 in 5, so it can miss about 1% of the time and wait another full interval.
        for (int attempt = 0; attempt < 20; attempt++) {
            int candidate = random.nextInt(EVENT_COUNT);
            if (!persistent.m_128471_(EVENT_FLAGS[candidate])) {
                chosen = candidate;
                break;
            }
        }

        // Also the path once every event has fired; flags stay set until resetEvents, so no events
        // play after that.
        if (chosen == -1) {
            // no unfired event found; try again next interval
            persistent.m_128405_("syberia_event_timer", computeNextInterval(sp));
            return;
        }

        // Flag is set before the event plays, so each event fires at most once per reset.
        persistent.m_128379_(EVENT_FLAGS[chosen], true);

        // reschedule the next event
        int nextInterval = computeNextInterval(sp);
        persistent.m_128405_("syberia_event_timer", nextInterval);

        triggerEvent(chosen, sp);
    }

    // -----------------------------------------------------------------
    // Interval calculation
    // -----------------------------------------------------------------

    private static int computeNextInterval(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();

        // Missing tag reads as 0, giving no reduction.
        int livesTaken = data.m_128451_("syberia_lives_taken");
        // max 50% reduction at 10+ lives => min interval multiplier 0.5
        double livesMult = Math.max(0.5, 1.0 - (Math.min(10, livesTaken) * 0.05));

        // sanity check
        float[] sanityHolder = {100f};
        // If the player has no sanity capability, sanity stays at 100 and has no effect.
        player.getCapability(SanityCapability.SANITY).ifPresent(cap ->
                sanityHolder[0] = cap.getSanity());
        float sanity = sanityHolder[0];
        // Below 50 sanity scales from 0.5 at 0 to just under 1.0 at 49; at 50 and above no
        // reduction.
        double sanityMult = (sanity < 50f) ? (0.5 + sanity / 100.0) : 1.0;

        // Lowest product is 0.25; 0.25 × 3600 = 900 and 0.25 × 6000 = 1500, still above the
        // floors.
        double mult = livesMult * sanityMult;

        int min = (int) Math.max(FLOOR_STEPS, BASE_MIN_STEPS * mult);
        int max = (int) Math.max(FLOOR_STEPS + 100, BASE_MAX_STEPS * mult);

        SybeRia.LOGGER.debug("Random event interval: min={} max={} (lives={}, sanity={}, mult={})",
                min, max, livesTaken, sanity, mult);

        // Upper bound is exclusive; needs min < max or nextInt throws.
        return random.nextInt(min, max);
    }

    // -----------------------------------------------------------------
    // Event implementations (sound and chat flavour)
    // -----------------------------------------------------------------

    private static void triggerEvent(int eventId, ServerPlayer player) {
        switch (eventId) {
            case 0 -> { // distant wail
                // Yaw plus 180 degrees places the sound 15 blocks on the opposite side from the
                // yaw direction.
                double angle = player.m_146908_() * Math.PI / 180.0 + Math.PI;
                double dist = 15.0;
                double sx = player.m_20185_() - Math.sin(angle) * dist;
                double sy = player.m_20186_() + 2.0;
                double sz = player.m_20189_() + Math.cos(angle) * dist;
                player.m_9236_().m_6263_(null, sx, sy, sz, ModSounds.WHISPER.get(), SoundSource.AMBIENT, 1.5f, 0.5f);
                SybeRia.LOGGER.info("Event: distant wail at {}", player.m_20182_());
            }
            case 1 -> { // footsteps nearby
                // Offset by 90 degrees from yaw, so the steps sound 6 blocks to one side.
                double angle = player.m_146908_() * Math.PI / 180.0 + Math.PI / 2.0;
                double dist = 6.0;
                double sx = player.m_20185_() - Math.sin(angle) * dist;
                double sy = player.m_20186_();
                double sz = player.m_20189_() + Math.cos(angle) * dist;
                player.m_9236_().m_6263_(null, sx, sy, sz, SoundEvents.f_12450_, SoundSource.AMBIENT, 0.8f, 0.7f);
                SybeRia.LOGGER.info("Event: footsteps near {}", player.m_20182_());
            }
            case 2 -> { // door slam
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12626_, SoundSource.AMBIENT, 1.2f, 0.6f);
                // Section-sign codes make the line grey italic and reset the format at the end.
                player.m_213846_(Component.m_237113_("§7§osomething closed.§r"));
                SybeRia.LOGGER.info("Event: door slam at {}", player.m_20182_());
            }
            case 3 -> { // whispered name
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.6f, 1.0f);
                SybeRia.LOGGER.info("Event: whispered name at {}", player.m_20182_());
            }
            case 4 -> { // heartbeat
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        ModSounds.HEARTBEAT.get(), SoundSource.AMBIENT, 0.7f, 1.0f);
                SybeRia.LOGGER.info("Event: heartbeat at {}", player.m_20182_());
            }
        }
    }

    /** Reset all event flags and schedule the next event. */
    public static void resetEvents(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        for (String flag : EVENT_FLAGS) {
            data.m_128379_(flag, false);
        }
        // Also reschedules from the current lives and sanity, replacing any countdown in progress.
        data.m_128405_("syberia_event_timer", computeNextInterval(player));
    }
}
