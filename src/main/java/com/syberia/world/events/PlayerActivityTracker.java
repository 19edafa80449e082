package com.syberia.world.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tracks player movement/block-action info: block breaks and look changes.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerActivityTracker {

    /**
     * Two breaks more than 120 ticks apart restart the count.
     */
    private static final int MINING_WINDOW = 120;   // ticks between breaks to count as "mining"
    private static final int MINING_BLOCKS = 4;     // blocks in a short window -> tunneling
    /**
     * Look direction is read every 5 ticks, and yawRate is the average over those 5.
     */
    private static final int YAW_SAMPLE = 5;        // resample look every N ticks

    private PlayerActivityTracker() {}

    private static final class Record {
        int breaks;
        int lastBreakTick;
        BlockPos lastBreakPos;
        Vec3 tunnelDir = Vec3.f_82478_;
        float lastYaw;
        float yawRate;              // deg/tick
        int yawTimer = YAW_SAMPLE;
    }

    /**
     * Records are kept until forget is called; the getters below create a record if none exists.
     */
    private static final Map<UUID, Record> RECORDS = new HashMap<>();

    /** Lazily create or return the tracked record for a player. */
    private static Record of(Player player) {
        return RECORDS.computeIfAbsent(player.m_20148_(), id -> new Record());
    }

    // ------------------------------------------------------------------ server: event intake

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        Record rec = of(player);
        int now = player.f_19797_;

        // Reset the rolling window if too long since the last break.
        if (now - rec.lastBreakTick > MINING_WINDOW) rec.breaks = 0;

        // Track tunnel direction from consecutive break positions.
        if (rec.lastBreakPos != null) {
            // Block centers are compared with height removed, so digging up or down leaves
            // tunnelDir as it is.
            Vec3 step = Vec3.m_82512_(event.getPos()).m_82546_(Vec3.m_82512_(rec.lastBreakPos));
            step = new Vec3(step.f_82479_, 0, step.f_82481_);
            // A step of length at least 0.5 counts, so any move to a neighbor block changes the
            // direction.
            if (step.m_82556_() > 0.25) rec.tunnelDir = step.m_82541_();
        }

        rec.breaks++;
        rec.lastBreakTick = now;
        // The position is stored as an immutable copy, so later changes to a mutable event
        // position cannot alter it.
        rec.lastBreakPos = event.getPos().m_7949_();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        Record rec = of(player);

        if (--rec.yawTimer > 0) return;
        rec.yawTimer = YAW_SAMPLE;

        float yaw = player.m_146908_();
        // Signed, wrap-safe yaw velocity.
        float delta = Mth.m_14177_(yaw - rec.lastYaw);
        rec.yawRate = delta / YAW_SAMPLE;
        rec.lastYaw = yaw;
    }

    // ------------------------------------------------------------------ public accessors

    /** Has this player broken enough blocks recently to count as mining. */
    public static boolean isMining(Player player) {
        Record rec = of(player);
        // Both rules must hold: the last break is recent, and at least 4 breaks fall inside the
        // window.
        return player.f_19797_ - rec.lastBreakTick <= MINING_WINDOW
                && rec.breaks >= MINING_BLOCKS;
    }

    /** Last tunnel direction the player clearly dug toward. */
    public static Vec3 tunnelDirection(Player player) {
        return of(player).tunnelDir;
    }

    /** Yaw velocity in deg/tick. */
    public static float yawRate(Player player) {
        return of(player).yawRate;
    }

    /** Project where the player's look will swing to over {@code ticksAhead}. */
    public static Vec3 projectedLook(Player player, int ticksAhead) {
        Record rec = of(player);
        // A straight-line guess from the sampled rate; pitch is left as it is now.
        float yaw = player.m_146908_() + rec.yawRate * ticksAhead;
        float pitch = player.m_146909_();
        float yRad = -yaw * ((float) Math.PI / 180F);
        float pRad = -pitch * ((float) Math.PI / 180F);
        float cosY = Mth.m_14089_(yRad);
        float sinY = Mth.m_14031_(yRad);
        float cosP = Mth.m_14089_(pRad);
        float sinP = Mth.m_14031_(pRad);
        // This is the standard unit look vector for the projected yaw and current pitch.
        return new Vec3(sinY * cosP, sinP, cosY * cosP);
    }

    /** Drops the tracked record for a player. */
    public static void forget(Player player) {
        RECORDS.remove(player.m_20148_());
    }
}
