/*
 * Every 100 ticks of a server player's play in the Overworld, a countdown kept in the player's
 * persistent data is lowered by 100. When it reaches zero or below, it is re-armed and a gored mob
 * is placed 10 to 16 blocks away, turned toward the player, and GoredEventManager is activated for
 * that player for 600 ticks. forceTrigger skips the countdown and calls the same spawn path,
 * telling the player in chat when it fails.
 */
package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.ai.GoredEventManager;
import com.syberia.entity.GoredMobEntity;
import com.syberia.registry.ModEntities;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A gored animal stands a little way off, and for as long as it lives every animal around the
 * player freezes and faces them ({@link GoredEventManager}).
 *
 * Each player carries a timer (15 to 30 minutes of play, Overworld only); the command fires it at
 * once.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GoredMobSpawnEvent {

    private GoredMobSpawnEvent() {}

    private static final Random RANDOM = new Random();

    /**
     * At 20 ticks a second these are 18000 and 36000 ticks.
     */
    private static final int MIN_TICKS = 20 * 60 * 15;
    private static final int MAX_TICKS = 20 * 60 * 30;
    private static final String NBT_TIMER = "syberia_gored_timer";

    private static final double MIN_DISTANCE = 10.0;
    private static final double MAX_DISTANCE = 16.0;
    /** The gored mob's own lifetime: 30 seconds. */
    private static final int ENCOUNTER_TICKS = 600;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_7500_() || player.m_5833_()) return;
        // Only every hundredth player tick passes, so each pass takes exactly 100 from the timer
        // and the timer stays in game ticks.
        if (player.f_19797_ % 100 != 0) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!level.m_46472_().equals(Level.f_46428_)) return;

        CompoundTag data = player.getPersistentData();
        // The first pass only seeds the timer, with nextInt giving 18000 to 35999 ticks, so
        // MAX_TICKS itself is never drawn and nothing spawns on this pass.
        if (!data.m_128441_(NBT_TIMER)) {
            data.m_128405_(NBT_TIMER, MIN_TICKS + RANDOM.nextInt(MAX_TICKS - MIN_TICKS));
            return;
        }
        // The timer can overshoot zero: 150 becomes 50 and then -50, firing on that second pass.
        int timer = data.m_128451_(NBT_TIMER) - 100;
        data.m_128405_(NBT_TIMER, timer);
        if (timer > 0) return;

        // Re-armed before spawning, so a failed spawn waits a full new interval instead of
        // retrying every 100 ticks.
        data.m_128405_(NBT_TIMER, MIN_TICKS + RANDOM.nextInt(MAX_TICKS - MIN_TICKS));
        spawn(level, player);
    }

    public static void forceTrigger(ServerPlayer player) {
        // The short-circuit means spawn only runs on a ServerLevel; either failure gives the same
        // chat line.
        if (!(player.m_9236_() instanceof ServerLevel level) || !spawn(level, player)) {
            player.m_213846_(Component.m_237113_("\u00a7cThe gored mob could not be made.\u00a7r"));
        }
    }

    private static boolean spawn(ServerLevel level, ServerPlayer player) {
        GoredMobEntity gored = ModEntities.GORED_MOB.get().m_20615_(level);
        // The encounter is never activated without a mob to stand in it.
        if (gored == null) return false;

        // A uniform distance in [10, 16); a draw of 0.5 gives 13 blocks.
        double distance = MIN_DISTANCE + RANDOM.nextDouble() * (MAX_DISTANCE - MIN_DISTANCE);
        BlockPos pos = UnwelcomeOverworld.surfaceNear(level, player, distance);
        // Adding 0.5 centres the mob on the chosen block.
        double x = pos.m_123341_() + 0.5;
        double z = pos.m_123343_() + 0.5;
        // Same yaw convention as the gored mob's own facing: 0 faces +Z.
        float yaw = (float) Math.toDegrees(Math.atan2(-(player.m_20185_() - x), player.m_20189_() - z));

        // Picks one of three gored types, 0 to 2.
        gored.setGoredType(RANDOM.nextInt(3));
        gored.m_7678_(x, pos.m_123342_(), z, yaw, 0f);
        level.m_7967_(gored);
        GoredEventManager.activate(player, ENCOUNTER_TICKS);

        // Volume 2.0 and pitch 0.5, played at the mob's position.
        level.m_6263_(null, x, pos.m_123342_(), z, SoundEvents.f_12343_, SoundSource.HOSTILE, 2.0f, 0.5f);
        SybeRia.LOGGER.info("Gored mob (type {}) stands at {} for {}.",
                gored.getGoredType(), pos, player.m_7755_().getString());
        return true;
    }
}
