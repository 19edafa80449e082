package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityEventHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A constant dread layer that grows with the player's
 * {@link Judgement} tier. From tier 1 the world whispers
 * somewhere out of sight. From tier 2 a slow heartbeat drains
 * sanity. From tier 3 darkness falls for a moment, with an
 * ambient drone. At tier 4 there is a small chance each check
 * that {@link StalkerSpawnHandler} force-spawns a Stalker.
 *
 * Higher tiers make the whisper, heartbeat and darkness more
 * frequent.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DreadEscalation {

    private static final int TICK_INTERVAL = 60; // ~3 seconds

    /** Base odds (1 in N checks) of each effect; divided by the tier except for the Stalker. */
    private static final int WHISPER_BASE = 40;
    private static final int HEARTBEAT_BASE = 150;
    private static final int DARKNESS_BASE = 260;
    private static final int STALKER_BASE = 420;

    private DreadEscalation() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_7500_() || player.m_5833_()) return;
        // Effects are rolled once per 60 player ticks, not every tick.
        if (player.f_19797_ % TICK_INTERVAL != 0) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        int tier = Judgement.tier(player);
        // Tier 0 or below means no dread effects at all.
        if (tier <= 0) return;

        // Tier 1 and up: whispers.
        if (level.f_46441_.m_188503_(Math.max(3, WHISPER_BASE / tier)) == 0) {
            whisper(level, player);
        }

        // Tier 2 and up: the deep, slow heartbeat.
        if (tier >= 2 && level.f_46441_.m_188503_(Math.max(8, HEARTBEAT_BASE / tier)) == 0) {
            level.m_5594_(null, player.m_20183_(),
                    ModSounds.HEARTBEAT.get(),
                    SoundSource.AMBIENT, 0.5f, 0.6f);
            SanityEventHandler.drainSanityFromSource(player, 2f * tier);
        }

        // Tier 3 and up: the briefest glimpse of darkness near you.
        if (tier >= 3 && level.f_46441_.m_188503_(Math.max(20, DARKNESS_BASE / tier)) == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false, false));
            level.m_5594_(null, player.m_20183_(),
                    ModSounds.AMBIENT_DRONE.get(),
                    SoundSource.AMBIENT, 0.4f, 0.5f);
        }

        // Tier 4: something is hunting you.
        if (tier >= 4 && level.f_46441_.m_188503_(STALKER_BASE) == 0) {
            StalkerSpawnHandler.forceSpawn(player);
            SybeRia.LOGGER.info("Dread tier 4 sent a Stalker after {}.", player.m_7755_().getString());
        }
    }

    /** Plays a whisper 3 to 8 blocks away. The noise has no owner. */
    private static void whisper(ServerLevel level, ServerPlayer player) {
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        double dist = 3 + level.f_46441_.m_188500_() * 5;
        double x = player.m_20185_() + Math.cos(angle) * dist;
        double z = player.m_20189_() + Math.sin(angle) * dist;
        // A null player means the sound is sent to everyone nearby, the target included.
        level.m_6263_(null, x, player.m_20186_() + 1, z,
                ModSounds.WHISPER.get(),
                SoundSource.AMBIENT, 0.4f, 0.5f);
        // A faint wisp of particles at the spot when it is dark — dread you can see.
        BlockPos pos = player.m_20183_();
        // Particles show only when the light at the player's own block is 7 or less, not the light
        // at the sound's spot.
        if (level.m_46803_(pos) <= 7) {
            level.m_8767_(ParticleTypes.f_123783_,
                    x, player.m_20186_() + 1, z, 8, 0.4, 0.6, 0.4, 0.0);
        }
    }
}
