package com.syberia.client.audio;

import com.syberia.SybeRia;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels every {@link SoundSource#MUSIC} {@link PlaySoundEvent} except {@code
 * syberia:atime}, so other tracks never start.
 *
 * <p>{@link #activate(int)} stops the music that is playing and silences all
 * music, {@code syberia:atime} included, for the given duration.</p>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MusicSuppressionHandler {

    private static final ResourceLocation ALLOWED_MUSIC = new ResourceLocation("syberia", "atime");
    private static int remainingTicks = 0;
    private static boolean loggedFirstBlock = false;

    /** Silences all music, {@code syberia:atime} included, for at least {@code durationTicks} ticks. */
    public static void activate(int durationTicks) {
        // Taking the max means a shorter later call never cuts short a silence that is already
        // running; a negative or zero duration leaves the timer as it is.
        remainingTicks = Math.max(remainingTicks, durationTicks);
        // Music already playing is not sent through PlaySoundEvent again, so it has to be stopped
        // directly rather than only blocked from now on.
        stopAllMusicNow();
    }

    /** Returns true while the full silence is running (timer > 0). */
    public static boolean isActive() {
        return remainingTicks > 0;
    }

    private static void stopAllMusicNow() {
        Minecraft mc = Minecraft.m_91087_();
        // The sound manager can be absent this early in client startup, and then there is nothing
        // to stop.
        if (mc.m_91106_() != null) {
            mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
        }
    }

    /** Counts the silence down once per tick. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counting only in the END phase gives one decrement per client tick, so a duration of 200
        // lasts 200 ticks, about 10 seconds at 20 ticks per second.
        if (event.phase != TickEvent.Phase.END) return;
        if (remainingTicks > 0) remainingTicks--;
    }

    /** Cancel any music sound that isn't {@code syberia:atime} (and atime too while the silence is active). */
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        // Another listener may already have cleared the sound.
        if (event.getSound() == null) return;
        if (event.getSound().m_8070_() != SoundSource.MUSIC) return;
        ResourceLocation location = event.getSound().m_7904_();
        boolean isOurs = ALLOWED_MUSIC.equals(location);
        // atime passes only while no silence is running; every other music sound is always
        // dropped.
        if (isOurs && remainingTicks <= 0) {
            return; // allowed — pass through to normal playback
        }
        // Setting the sound to null is how this event cancels playback.
        event.setSound(null);
        // Only the first blocked track that is not atime gets logged, so the log is not flooded
        // every time the music manager retries.
        if (!isOurs && !loggedFirstBlock) {
            loggedFirstBlock = true;
            SybeRia.LOGGER.info("Suppressing all music except syberia:atime (first blocked: {}).", location);
        }
    }
}
