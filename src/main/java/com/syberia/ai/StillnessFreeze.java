package com.syberia.ai;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Freezes mobs in place: AI is switched off, navigation and target are
 * cleared, and a stiff upward-staring posture can be applied.
 *
 * Each freeze stores an absolute deadline in the mob's persistent data.
 * Release is lazy: a mob whose deadline has passed is unfrozen when it joins
 * a level, or by the periodic sweep around players.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StillnessFreeze {

    /**
     * Presence of this key is what marks a mob as frozen; every check tests for the key, not its
     * value.
     */
    private static final String NBT_UNTIL      = "syberia_frozen_until";
    /**
     * Only written on the first freeze, so a re-freeze never overwrites the noAi state captured
     * before any freeze.
     */
    private static final String NBT_PREV_NOAI  = "syberia_frozen_prev_noai";

    /** Hard ceiling on a single freeze, so a corrupt tag can never strand a mob. */
    private static final long MAX_FREEZE_TICKS = 2400L;

    private StillnessFreeze() {
    }

    /**
     * True while the deadline key exists, even after the deadline has passed, until a release
     * removes it.
     */
    public static boolean isFrozen(Mob mob) {
        return mob.getPersistentData().m_128441_(NBT_UNTIL);
    }

    /**
     * Freeze {@code mob} until the absolute game time {@code untilGameTime},
     * capped at {@link #MAX_FREEZE_TICKS} from now.
     * Already-frozen mobs just have their deadline extended (overlapping freeze
     * effects re-apply instead of stacking a second pin-down).
     */
    public static void freeze(Mob mob, long untilGameTime) {
        CompoundTag data = mob.getPersistentData();
        long now = mob.m_9236_().m_46467_();
        // Deadlines are capped relative to now, e.g. at game time 1000 any request past 3400
        // becomes 3400.
        long capped = Math.min(untilGameTime, now + MAX_FREEZE_TICKS);

        if (!data.m_128441_(NBT_UNTIL)) {
            // First hit only: remember how noAi was set so release restores it.
            data.m_128379_(NBT_PREV_NOAI, mob.m_21525_());
            mob.m_21557_(true);
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
        }

        // Taking the max means a shorter overlapping freeze never cuts short a longer one already
        // in place.
        data.m_128356_(NBT_UNTIL, Math.max(capped, data.m_128454_(NBT_UNTIL)));
    }

    /**
     * The held posture: head pitched straight up with a little jitter, body
     * and head turned to the same slightly jittered yaw.
     */
    public static void pose(Mob mob, RandomSource random) {
        // Yaw jitter spans about -3.5 to +3.5 degrees, pitch jitter about -2.5 to +2.5, so
        // repeated calls keep the pose slightly unsteady.
        float jitter = (random.m_188501_() - 0.5F) * 7.0F;
        float pitchJitter = (random.m_188501_() - 0.5F) * 5.0F;
        mob.m_146926_(-90.0F + pitchJitter);
        // Setting the previous pitch as well stops the renderer interpolating from the old angle
        // for one frame.
        mob.f_19860_ = mob.m_146909_();

        float yaw = mob.m_146908_() + jitter;
        mob.m_146922_(yaw);
        // Previous and current values for rotation, head and body are all set to the same yaw so
        // nothing lerps or turns independently.
        mob.f_19859_ = yaw;
        mob.f_20885_ = yaw;
        mob.f_20886_ = yaw;
        mob.m_5618_(yaw);
        mob.f_20884_ = yaw;

        // Pin in place, but never fight a fall in progress: keep downward
        // momentum so the mob still drops.
        mob.m_20334_(0.0, Math.min(0.0, mob.m_20184_().f_82480_), 0.0);
    }

    /** Unfreeze a mob and hand it back to its own AI, posing neutral. */
    public static void release(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        if (!data.m_128441_(NBT_UNTIL)) {
            return;
        }
        // Restores the noAi value saved on first freeze; a mob that had noAi before stays without
        // AI.
        mob.m_21557_(data.m_128471_(NBT_PREV_NOAI));

        data.m_128473_(NBT_UNTIL);
        data.m_128473_(NBT_PREV_NOAI);

        // Pitch and previous pitch are both reset so the mob does not keep staring upward after
        // release.
        mob.m_146926_(0.0F);
        mob.f_19860_ = 0.0F;
    }

    /**
     * Release the mob when its deadline has passed. The lazy expiry.
     *
     * @return whether the mob was released
     */
    public static boolean releaseIfExpired(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        if (!data.m_128441_(NBT_UNTIL)) {
            return false;
        }
        // Release happens on the tick the deadline is reached, not one tick later.
        if (mob.m_9236_().m_46467_() < data.m_128454_(NBT_UNTIL)) {
            return false;
        }
        release(mob);
        return true;
    }

    /**
     * A mob in an unloaded chunk keeps its frozen state as data, so one frozen
     * when its chunk unloaded is still frozen when it loads back in. Free it
     * when it joins the level if its deadline has passed.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Client-side levels are skipped; freeze data is acted on only on the server.
        if (event.getLevel().f_46443_) {
            return;
        }
        if (event.getEntity() instanceof Mob mob) {
            releaseIfExpired(mob);
        }
    }

    /**
     * Every 10 ticks, release expired frozen mobs within 96 blocks of any
     * player. Others expire through the join check.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }
        // Runs on one tick in ten, keyed to game time so all levels share the same cadence.
        if (level.m_46467_() % 10L != 0L) {
            return;
        }
        if (level.m_6907_().isEmpty()) {
            return;
        }

        for (ServerPlayer player : level.m_6907_()) {
            for (Mob mob : level.m_6443_(Mob.class,
                    player.m_20191_().m_82400_(96.0), StillnessFreeze::isFrozen)) {
                releaseIfExpired(mob);
            }
        }
    }

    /**
     * Convert a duration in ticks into an absolute deadline. The duration is
     * clamped to between zero and {@link #MAX_FREEZE_TICKS}.
     */
    public static long deadline(Mob mob, int ticks) {
        return mob.m_9236_().m_46467_()
                + Mth.m_14045_(ticks, 0, (int) MAX_FREEZE_TICKS);
    }
}
