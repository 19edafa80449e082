package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.ai.StillnessFreeze;
import com.syberia.entity.TheAnomalyEntity;
import com.syberia.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The day after the thirteenth: judgement.
 *
 * On the first check of day 13 in the Overworld, every mob around the player stops where it is
 * and stares straight up ({@link StillnessFreeze}), held for as long as the day runs. After
 * {@link #ANOMALY_DELAY} ticks {@link TheAnomalyEntity} is brought above the player, merciful
 * if {@link Judgement} has forgiven them. The Anomaly ends the day: {@link #forgive} when it
 * spares the player, {@link #markCompleted} when it catches them. It runs once per player until
 * {@link #rearm}.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DayOfStillnessEvent {

    private DayOfStillnessEvent() {}

    /** Days 0 to 12 are the thirteen days; this is the one after. */
    private static final long JUDGEMENT_DAY = 13;
    /**
     * Checks run every 5 ticks and hold adds the same 5 to the elapsed count, so the two stay in
     * step.
     */
    private static final int CHECK_INTERVAL = 5;
    private static final double RANGE = 64.0;
    /** Each check refreshes the freeze this far ahead, so mobs wake soon after the day ends. */
    private static final int HOLD_TICKS = 100;
    /** Stillness before the Anomaly comes: 20 seconds. */
    private static final int ANOMALY_DELAY = 400;
    /** An Anomaly this close is the one already brought; none in range brings another. */
    private static final double ANOMALY_SEARCH = 256.0;

    private static final String NBT_DONE = "syberia_stillness_done";
    /** Ticks the day has run; present only while it runs. */
    private static final String NBT_ELAPSED = "syberia_stillness_elapsed";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (player.f_19797_ % CHECK_INTERVAL != 0) return;

        CompoundTag data = player.getPersistentData();
        // A running day is held before the done, creative, spectator and dimension checks. Once
        // begun it keeps freezing mobs around the player until markCompleted removes the elapsed
        // key.
        if (data.m_128441_(NBT_ELAPSED)) {
            hold(level, player, data);
            return;
        }
        if (data.m_128471_(NBT_DONE)) return;
        if (player.m_7500_() || player.m_5833_()) return;
        if (!level.m_46472_().equals(Level.f_46428_)) return;
        // Any day from 13 on begins it, so a player first seen later still gets the day; the done
        // flag keeps it to once.
        if (Judgement.day(player) < JUDGEMENT_DAY) return;
        begin(player);
    }

    /** Starts the day now, whatever the date and even if it already ran. */
    public static void forceTrigger(ServerPlayer player) {
        // The elapsed count restarts at 0 even on a day already running.
        begin(player);
    }

    /** Lets the day come again for this player. */
    public static void rearm(ServerPlayer player) {
        // Only the done flag is cleared; a day that is running keeps running.
        player.getPersistentData().m_128473_(NBT_DONE);
        player.m_213846_(Component.m_237113_("\u00a77The day of stillness can come again.\u00a7r"));
    }

    /** The peaceful end: the Anomaly is gone, the debt is paid and the world moves again. */
    public static void forgive(ServerPlayer player) {
        for (TheAnomalyEntity anomaly : player.m_9236_().m_45976_(
                TheAnomalyEntity.class, player.m_20191_().m_82400_(ANOMALY_SEARCH))) {
            // Uses the same 256-block box that hold searches, so no Anomaly is left for it to
            // find.
            anomaly.m_146870_();
        }
        // Grace equal to the whole debt brings the debt to 0, which makes the player forgiven.
        Judgement.addGrace(player, Judgement.debt(player), "you were spared");
        markCompleted(player);
        player.m_213846_(Component.m_237113_("\u00a7f\u00a7oit is gone. everything is moving again.\u00a7r"));
        SybeRia.LOGGER.info("The day of stillness ended in mercy for {}.", player.m_7755_().getString());
    }

    /** Ends the day for this player and frees what it held; it does not come again until rearmed. */
    public static void markCompleted(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        data.m_128379_(NBT_DONE, true);
        data.m_128473_(NBT_ELAPSED);
        // Twice the freeze range (128 blocks) also reaches mobs the player has since left behind;
        // mobs farther off wake at their own deadline.
        for (Mob mob : player.m_284548_().m_6443_(Mob.class,
                player.m_20191_().m_82400_(RANGE * 2), StillnessFreeze::isFrozen)) {
            StillnessFreeze.release(mob);
        }
    }

    private static void begin(ServerPlayer player) {
        // The elapsed key being present is what marks the day as running; starting at 0 puts the
        // Anomaly 400 ticks away.
        player.getPersistentData().m_128405_(NBT_ELAPSED, 0);
        player.m_213846_(Component.m_237113_("\u00a77\u00a7onothing is moving. everything is looking up.\u00a7r"));
        SybeRia.LOGGER.info("The day of stillness began for {} ({}).",
                player.m_7755_().getString(), Judgement.describe(player));
    }

    private static void hold(ServerLevel level, ServerPlayer player, CompoundTag data) {
        // Grows by 5 a check: 80 checks reach the 400 of ANOMALY_DELAY.
        int elapsed = data.m_128451_(NBT_ELAPSED) + CHECK_INTERVAL;
        data.m_128405_(NBT_ELAPSED, elapsed);

        // The Anomaly is never frozen.
        for (Mob mob : level.m_6443_(Mob.class, player.m_20191_().m_82400_(RANGE),
                m -> !(m instanceof TheAnomalyEntity))) {
            // Each check moves the deadline 100 ticks ahead, so a mob that drops out of range
            // stops being refreshed and wakes within 100 ticks.
            StillnessFreeze.freeze(mob, StillnessFreeze.deadline(mob, HOLD_TICKS));
            StillnessFreeze.pose(mob, level.f_46441_);
        }

        // Tested on every check past 400, so while the day runs an Anomaly that is removed or
        // leaves the 256-block box is replaced at the next check.
        if (elapsed >= ANOMALY_DELAY && level.m_45976_(TheAnomalyEntity.class,
                player.m_20191_().m_82400_(ANOMALY_SEARCH)).isEmpty()) {
            bringAnomaly(level, player);
        }
    }

    /** Places the Anomaly at its hover spot on a random bearing from the player. */
    private static void bringAnomaly(ServerLevel level, ServerPlayer player) {
        TheAnomalyEntity anomaly = ModEntities.THE_ANOMALY.get().m_20615_(level);
        // Nothing is placed and the day keeps running, so the next check tries again.
        if (anomaly == null) return;
        // An angle from 0 to 2π puts the Anomaly HOVER_OFFSET blocks away horizontally in any
        // direction.
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        anomaly.m_7678_(player.m_20185_() + Math.cos(angle) * TheAnomalyEntity.HOVER_OFFSET,
                player.m_20186_() + TheAnomalyEntity.HOVER_HEIGHT,
                player.m_20189_() + Math.sin(angle) * TheAnomalyEntity.HOVER_OFFSET, 0f, 0f);
        // Mercy is read from the ledger once, when the Anomaly is placed.
        boolean merciful = Judgement.forgiven(player);
        anomaly.setMerciful(merciful);
        level.m_7967_(anomaly);
        SybeRia.LOGGER.info("The Anomaly came for {} (merciful {}).", player.m_7755_().getString(), merciful);
    }
}
