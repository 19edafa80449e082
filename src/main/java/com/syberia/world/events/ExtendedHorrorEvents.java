package com.syberia.world.events;

import com.syberia.SybeRia;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ══════════════════════════════════════════════════════════════
 * DESIGN: Environmental Horror Events
 *
 * Subtle, unnerving events that are never explained.
 *
 * Events themselves:
 *   - Time skips forward a little
 *   - A chat message appears under a slightly altered
 *     copy of the player's own name
 *   - The world briefly turns to night
 *   - A sound plays from an empty space
 *   - The player's own name is whispered in chat
 *   - Two hotbar slots swap contents
 *
 * RANDOMNESS: These fire on a timer with heavy
 * randomization so they're never predictable.
 * ══════════════════════════════════════════════════════════════
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ExtendedHorrorEvents {

    private static final Random random = new Random();

    // Minimum ticks between horror events — make it rare
    private static final int MIN_TICKS_BETWEEN_EVENTS = 6000;  // 5 minutes minimum
    private static final int MAX_TICKS_BETWEEN_EVENTS = 18000; // 15 minutes maximum

    // Number of distinct events
    private static final int EVENT_COUNT = 6;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        if (player.m_7500_() || player.m_5833_()) return;

        CompoundTag data = player.getPersistentData();

        // Initialize event timer
        if (!data.m_128441_("syberia_ext_event_timer")) {
            data.m_128405_("syberia_ext_event_timer",
                    MIN_TICKS_BETWEEN_EVENTS + random.nextInt(
                            MAX_TICKS_BETWEEN_EVENTS - MIN_TICKS_BETWEEN_EVENTS));
        }

        // Don't fire every tick — check every 2 seconds
        if (player.f_19797_ % 40 != 0) return;

        // Handle lights flickering event
        if (data.m_128441_("syberia_flicker_counter")) {
            int counter = data.m_128451_("syberia_flicker_counter") - 40;
            // After the 40-tick flicker, the world time is set back to what it was when the
            // flicker started, even if a time skip happened since.
            if (counter <= 0) {
                // Restore time
                if (player.m_9236_() instanceof ServerLevel sl) {
                    long returnTime = data.m_128454_("syberia_flicker_return_time");
                    // This sets time for the whole level, not just this player, so others on the
                    // server see it too.
                    sl.m_8615_(returnTime);
                }
                data.m_128473_("syberia_flicker_counter");
                data.m_128473_("syberia_flicker_return_time");
            } else {
                data.m_128405_("syberia_flicker_counter", counter);
            }
        }

        int timer = data.m_128451_("syberia_ext_event_timer") - 40;
        data.m_128405_("syberia_ext_event_timer", timer);
        if (timer > 0) return;

        // Reset timer
        data.m_128405_("syberia_ext_event_timer",
                MIN_TICKS_BETWEEN_EVENTS + random.nextInt(
                        MAX_TICKS_BETWEEN_EVENTS - MIN_TICKS_BETWEEN_EVENTS));

        // Pick a random event
        int eventId = random.nextInt(EVENT_COUNT);
        triggerEvent(eventId, player);
    }

    private static void triggerEvent(int eventId, ServerPlayer player) {
        switch (eventId) {
            // ─────────────────────────────────────────
            // EVENT 0: Time Skip
            // The time of day jumps forward 30 seconds
            // and stays there.
            // ─────────────────────────────────────────
            case 0 -> {
                if (player.m_9236_() instanceof ServerLevel sl) {
                    long currentTime = sl.m_46468_();
                    // Skip forward 30 seconds (600 ticks)
                    sl.m_8615_(currentTime + 600);
                }
                SybeRia.LOGGER.info("Extended event: time skip for {}.",
                        player.m_7755_().getString());
            }

            // ─────────────────────────────────────────
            // EVENT 1: Phantom Chat Message
            // A message arrives that looks like it
            // came from another player, but it didn't.
            // The player experiences their own username
            // saying something they didn't say.
            // ─────────────────────────────────────────
            case 1 -> {
                String name = player.m_7755_().getString();
                String fakeName = name;

                // Slightly corrupt the name
                if (name.length() > 1) {
                    int pos = random.nextInt(name.length());
                    char c = (char)('a' + random.nextInt(26));
                    // Inserts one random lowercase letter, so the fake name is one character
                    // longer; names of length 0 or 1 are left as they are.
                    fakeName = name.substring(0, pos) + c + name.substring(pos);
                }

                player.m_213846_(Component.m_237113_(
                        "§7<" + fakeName + "> " + getRandomMessage() + "§r"));

                SybeRia.LOGGER.info("Extended event: fake message for {}.",
                        player.m_7755_().getString());
            }

            // ─────────────────────────────────────────
            // EVENT 2: Lights Flicker
            // Time skips to night for 2 seconds, then
            // instantly returns to where it should be.
            // ─────────────────────────────────────────
            case 2 -> {
                if (player.m_9236_() instanceof ServerLevel sl) {
                    long originalTime = sl.m_46468_();
                    // Jump to night briefly
                    sl.m_8615_(18000);
                    // Store original time to restore after 2 seconds
                    // We use the persistent data timer
                    player.getPersistentData().m_128356_(
                            "syberia_flicker_return_time", originalTime);
                    // Counter 40 equals one 40-tick check, so the restore happens on the next
                    // check, about 2 seconds later.
                    player.getPersistentData().m_128405_(
                            "syberia_flicker_counter", 40); // 2 seconds
                }
                SybeRia.LOGGER.info("Extended event: lights flicker for {}.",
                        player.m_7755_().getString());
            }

            // ─────────────────────────────────────────
            // EVENT 3: Phantom Block
            // A block sound plays at a random nearby
            // location. The player knows something
            // is there but can't see it.
            // ─────────────────────────────────────────
            case 3 -> {
                double angle = random.nextDouble() * Math.PI * 2;
                double dist = 4 + random.nextDouble() * 4;
                double sx = player.m_20185_() + Math.cos(angle) * dist;
                double sy = player.m_20186_() + random.nextDouble() * 2 - 1;
                double sz = player.m_20189_() + Math.sin(angle) * dist;

                player.m_9236_().m_6263_(null, sx, sy, sz,
                        SoundEvents.f_12442_,
                        SoundSource.BLOCKS,
                        0.7f, 0.8f);

                SybeRia.LOGGER.info("Extended event: phantom block for {}.",
                        player.m_7755_().getString());
            }

            // ─────────────────────────────────────────
            // EVENT 4: Whispered Name
            // A short message that includes just the
            // player's name in an unnerving way.
            // ─────────────────────────────────────────
            case 4 -> {
                String name = player.m_7755_().getString();
                player.m_213846_(Component.m_237113_(
                        "§5§o" + name + "...§r"));

                SybeRia.LOGGER.info("Extended event: name whisper for {}.",
                        player.m_7755_().getString());
            }

            // ─────────────────────────────────────────
            // EVENT 5: Inventory Shuffle
            // Two hotbar slots swap contents.
            // ─────────────────────────────────────────
            case 5 -> {
                int slot1 = random.nextInt(9); // hotbar only
                int slot2 = random.nextInt(9);
                // Equal slots mean nothing is swapped, yet the event is still logged and counted
                // as fired.
                if (slot1 != slot2) {
                    Inventory inv = player.m_150109_();
                    ItemStack item1 = inv.m_8020_(slot1);
                    ItemStack item2 = inv.m_8020_(slot2);
                    inv.m_6836_(slot1, item2);
                    // Both stacks are read before either slot is written, so the swap loses
                    // neither item.
                    inv.m_6836_(slot2, item1);
                    // Force inventory refresh
                    player.m_150109_().m_6596_();
                    // Sending the container's changes updates the client, so the swap shows at
                    // once.
                    player.f_36096_.m_38946_();
                }
                SybeRia.LOGGER.info("Extended event: inventory shuffle for {}.",
                        player.m_7755_().getString());
            }
        }
    }

    // Random innocuous-looking messages that could be from anyone
    private static final String[] FAKE_MESSAGES = {
            "did you hear that?",
            "i don't think we're alone",
            "something moved",
            "wait",
            "do you remember this place?",
            "i've been here before",
            "don't turn around",
            "it's getting closer",
            "we should leave",
            "why did you come back?",
    };

    private static String getRandomMessage() {
        return FAKE_MESSAGES[random.nextInt(FAKE_MESSAGES.length)];
    }
}
