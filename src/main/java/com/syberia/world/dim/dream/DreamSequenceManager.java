/*
 * Runs one scripted dream per player as a small state machine held in a static map keyed by player
 * UUID. startDream, which DreamEventHandler.sendToDream calls, stores phase 1 with a random
 * countdown. Each server-side player tick then moves the state on: a calm countdown, then the turn
 * that spawns a Wailer behind the player, then a 40-tick buffer, then a 600-tick chase, then the
 * wake-up. The wake-up removes the Wailer, calls DreamEventHandler.wakeUp and drops the state.
 * Leaving the dream level by any other route, or onPlayerDeath, discards the state and the Wailer
 * without calling wakeUp.
 */
package com.syberia.world.dim.dream;

import com.syberia.SybeRia;
import com.syberia.entity.WailerEntity;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DreamSequenceManager {

    private static final int PHASE1_MIN = 1200;
    private static final int PHASE1_MAX = 2400;

    /** An owed dream gets a shorter calm phase than an ordinary one. */
    private static final int PHASE1_OWED_MIN = 300;
    private static final int PHASE1_OWED_MAX = 600;
    private static final int PHASE2_BUFFER   = 40;     // 2s between the turn and the chase
    private static final int PHASE3_DURATION = 600;    // 30s chase, then wake

    /**
     * Held only in memory, so a running dream is not kept across a server restart.
     */
    private static final Map<UUID, DreamState> dreamStates = new HashMap<>();

    /**
     * phase is 1 for calm, 2 for buffer and 3 for chase. Phase 4 is set only just before the state
     * is removed, so the tick switch never sees it.
     */
    static class DreamState {
        int phase;
        int ticksRemaining;
        WailerEntity wailer;
    }

    public static void startDream(ServerPlayer player) {
        startDream(player, false);
    }

    /**
     * @param owed whether this dream is owed; an owed dream reaches the turn sooner.
     */
    public static void startDream(ServerPlayer player, boolean owed) {
        DreamState state = new DreamState();
        state.phase = 1;
        // The wait is the minimum plus a random value bounded by the range width: 1200 for an
        // ordinary dream and 300 for an owed one.
        state.ticksRemaining = owed
                ? PHASE1_OWED_MIN + player.m_217043_().m_188503_(PHASE1_OWED_MAX - PHASE1_OWED_MIN)
                : PHASE1_MIN + player.m_217043_().m_188503_(PHASE1_MAX - PHASE1_MIN);
        // put replaces any state already stored for this player, so a new dream starts again at
        // phase 1.
        dreamStates.put(player.m_20148_(), state);

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.DREAM_AMBIENT.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;

        DreamState state = dreamStates.get(player.m_20148_());
        if (state == null) return;

        // The player has left the dream level without the chase ending. Only the state and the
        // Wailer are dropped; the return data that wakeUp reads stays in the player's persistent
        // data.
        if (!player.m_9236_().m_46472_().equals(DreamDimensions.DREAM_KEY)) {
            cleanupWailer(state);
            dreamStates.remove(player.m_20148_());
            return;
        }

        switch (state.phase) {
            case 1 -> tickCalm(player, state);
            case 2 -> tickBuffer(player, state);
            case 3 -> tickChase(player, state);
        }
    }

    private static void tickCalm(ServerPlayer player, DreamState state) {
        // The countdown is checked before it is decremented, so a count of 1200 triggers the turn
        // on the 1201st tick.
        if (state.ticksRemaining > 0) {
            state.ticksRemaining--;
            return;
        }
        triggerTheTurn(player, state);
    }

    private static void triggerTheTurn(ServerPlayer player, DreamState state) {
        state.phase = 2;
        state.ticksRemaining = PHASE2_BUFFER;

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.JUMPSCARE_STINGER.get(), SoundSource.AMBIENT, 0.8F, 0.7F);

        player.m_213846_(Component
                .m_237113_("§c§l§kXXX§r §c§lYOU§r §c§l§kXXX§r"));

        // Turns the player's yaw into radians and adds half a turn, giving a point 15 blocks behind
        // the player (facing is -sin, cos of the yaw in x, z).
        double angle = player.m_146908_() * Math.PI / 180.0 + Math.PI;
        double dist = 15.0;
        // With a yaw of 0, the angle is π, so sx stays at the player's x and sz is z − 15.
        double sx = player.m_20185_() - Math.sin(angle) * dist;
        double sz = player.m_20189_() + Math.cos(angle) * dist;
        int sy = player.m_9236_().m_6924_(
                Heightmap.Types.MOTION_BLOCKING,
                (int) sx, (int) sz);

        // Get the ServerLevel from the player
        ServerLevel dreamLevel = (ServerLevel) player.m_9236_();
        WailerEntity wailer = ModEntities.WAILER.get().m_20615_(dreamLevel);
        // If no entity is created, the phases still run and the player still wakes, only with
        // nothing chasing them.
        if (wailer != null) {
            wailer.m_7678_(sx, sy, sz, player.m_146908_(), 0f);
            wailer.m_6518_(dreamLevel, dreamLevel.m_6436_(wailer.m_20183_()),
                    MobSpawnType.TRIGGERED, null, null);
            // DreamSolitude lets WailerEntity through its join check, so this spawn is not
            // cancelled like other mobs.
            dreamLevel.m_7967_(wailer);
            state.wailer = wailer;
        }

        player.m_213846_(Component.m_237113_("§4§lRUN§r"));
        SybeRia.LOGGER.info("Dream: the turn. Wailer spawned for {}.", player.m_7755_().getString());
    }

    private static void tickBuffer(ServerPlayer player, DreamState state) {
        if (state.ticksRemaining > 0) {
            state.ticksRemaining--;
            return;
        }
        startChase(player, state);
    }

    private static void startChase(ServerPlayer player, DreamState state) {
        state.phase = 3;
        state.ticksRemaining = PHASE3_DURATION;

        if (state.wailer != null) {
            state.wailer.m_6710_(player);
        }

        // The 640-tick duration outlasts the 600-tick chase, and the three false/false/true flags
        // are kept on every re-application.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 640, 0, false, false, true));
        SybeRia.LOGGER.info("Dream: chase started for {}.", player.m_7755_().getString());
    }

    private static void tickChase(ServerPlayer player, DreamState state) {
        if (state.ticksRemaining > 0) {
            state.ticksRemaining--;
            // Re-applies a 240-tick effect when 400 and 200 ticks remain; at 0 the wake-up runs
            // instead.
            if (state.ticksRemaining % 200 == 0 && state.ticksRemaining > 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 240, 0, false, false, true));
            }
            return;
        }
        triggerWakeUp(player, state);
    }

    private static void triggerWakeUp(ServerPlayer player, DreamState state) {
        state.phase = 4;
        cleanupWailer(state);
        // The effect is removed before wakeUp moves the player out, so it does not carry over to
        // the return world.
        player.m_21195_(MobEffects.f_216964_);

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.5F, 1.5F);

        DreamEventHandler.wakeUp(player);
        // Removing the state here stops the next player tick from running the dimension check
        // against a finished dream.
        dreamStates.remove(player.m_20148_());
        SybeRia.LOGGER.info("Dream: wake up for {}.", player.m_7755_().getString());
    }

    private static void cleanupWailer(DreamState state) {
        if (state.wailer != null && state.wailer.m_6084_()) {
            state.wailer.m_146870_();
        }
        state.wailer = null;
    }

    public static void onPlayerDeath(ServerPlayer player) {
        DreamState state = dreamStates.get(player.m_20148_());
        if (state == null) return;
        cleanupWailer(state);
        dreamStates.remove(player.m_20148_());
    }
}
