/*
 * Keeps one custom track in currentMusic while the title screen is shown: screen init and every
 * end tick start it if it is missing or no longer playing, any tick away from the title screen
 * stops it, and a sound hook blanks the vanilla menu track. startMusic stops any earlier instance
 * first, so only one copy plays at a time.
 */
package com.syberia.client.screen;

import com.syberia.SybeRia;
import com.syberia.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Plays and controls the title screen menu music.
 *
 * Also suppresses vanilla menu music while the title screen is active so only
 * the custom menu music can be heard.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MenuMusicHandler {

    /**
     * The sole handle to the playing instance; stopMusic needs it, and null means nothing started
     * here is known to be playing.
     */
    private static SoundInstance currentMusic = null;

    private static final ResourceLocation VANILLA_MENU_MUSIC =
            new ResourceLocation("minecraft", "music.menu");

    @SubscribeEvent
    public static void onTitleScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof TitleScreen) {
            startMusic();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();

        // Any other screen, and no screen at all, counts as away and stops the music.
        boolean onTitleScreen = mc.f_91080_ instanceof TitleScreen;
        if (!onTitleScreen) {
            stopMusic();
            return;
        }

        // Make sure custom music is actually playing after leaving/re-entering the menu
        if (currentMusic == null
                || !mc.m_91106_().m_120403_(currentMusic)) {
            // Restarts when currentMusic is null or the sound manager check fails, so a track that
            // has ended starts over.
            startMusic();
        }
    }

    /**
     * Cancel vanilla menu music while the title screen is active.
     */
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        Minecraft mc = Minecraft.m_91087_();

        // Vanilla music is left alone on every other screen.
        if (!(mc.f_91080_ instanceof TitleScreen)) {
            return;
        }

        SoundInstance sound = event.getOriginalSound();
        if (sound == null) return;

        // Matched by sound location; setting the sound to null cancels its playback.
        if (sound.m_7904_().equals(VANILLA_MENU_MUSIC)) {
            event.setSound(null);
        }
    }

    private static void startMusic() {
        Minecraft mc = Minecraft.m_91087_();

        // Never run menu music in-game
        if (mc.f_91074_ != null && mc.f_91073_ != null) {
            // Returns only when both a player and a level exist; if either is null the music goes
            // ahead.
            return;
        }

        // Stops the previous instance first so repeated starts from init and tick never overlap.
        stopMusic();

        // Full volume and pitch in the MUSIC category, so the player's music volume setting scales
        // it.
        SimpleSoundInstance sound = new SimpleSoundInstance(
                ModSounds.ATIME.get(),
                SoundSource.MUSIC,
                1.0f,
                1.0f,
                SoundInstance.m_235150_(),
                0.0,
                0.0,
                0.0
        );

        mc.m_91106_().m_120367_(sound);
        currentMusic = sound;

        // Logs on every start, including each automatic restart from the tick handler.
        SybeRia.LOGGER.info("Started custom menu music: atime");
    }

    private static void stopMusic() {
        if (currentMusic != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(currentMusic);
            // Cleared after stopping so the next title-screen tick sees null and starts a fresh
            // instance.
            currentMusic = null;
        }
    }
}
