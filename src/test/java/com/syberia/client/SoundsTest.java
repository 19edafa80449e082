/*
 * Checks that the sound manager lets atime through but no other MUSIC sound, and passes sounds
 * from other sources. It also checks that the Regret's loop sound follows the mob's position and
 * stops once m_146870_ has been called on the mob.
 */
package com.syberia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.syberia.TestGame;
import com.syberia.client.audio.RegretLoopSound;
import com.syberia.entity.PngChaserEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import org.junit.jupiter.api.Test;

class SoundsTest {

    /**
     * Plays a SimpleSoundInstance for id in the given source, at volume and pitch 1 and position
     * 0, 0, 0.
     */
    static void play(SoundManager sounds, String id, SoundSource source) {
        sounds.m_120367_(new SimpleSoundInstance(SoundEvent.m_262824_(new ResourceLocation(id)), source, 1, 1,
                SoundInstance.m_235150_(), 0, 0, 0));
    }

    @Test
    void onlyAtimeMusicPlaysAndTheRegretLoopFollowsIt() {
        TestGame game = new TestGame();
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        // Only sounds recorded after this index are compared, so sounds from setup don't count.
        int before = sounds.played.size();
        play(sounds, "minecraft:music.game", SoundSource.MUSIC);
        play(sounds, "syberia:atime", SoundSource.MUSIC);
        play(sounds, "minecraft:ambient.cave", SoundSource.AMBIENT);
        // music.game is dropped, while atime and the cave ambience play in call order.
        assertEquals(java.util.List.of("syberia:atime", "minecraft:ambient.cave"), sounds.played.subList(before, sounds.played.size())
                .stream().map(s -> s.m_7904_().toString()).toList());

        game.run("syberia spawn regret");
        game.tick(1);
        PngChaserEntity regret = (PngChaserEntity) game.overworld().entities.stream()
                .filter(PngChaserEntity.class::isInstance).findFirst().orElseThrow();
        RegretLoopSound loop = (RegretLoopSound) sounds.playing().stream()
                .filter(RegretLoopSound.class::isInstance).findFirst().orElseThrow();
        // Moving the Regret by +9 on x and -4 on z lets one tick show the loop tracking both axes.
        regret.m_6034_(regret.m_20185_() + 9, regret.m_20186_(), regret.m_20189_() - 4);
        game.tick(1);
        assertEquals(regret.m_20185_(), loop.m_7772_(), 1e-9);
        assertEquals(regret.m_20189_(), loop.m_7778_(), 1e-9);
        // A further PLAY_TICKS ticks do not end the loop while the Regret remains.
        game.tick(SoundManager.PLAY_TICKS);
        assertTrue(sounds.playing().contains(loop), "the loop lasts while the Regret does");
        regret.m_146870_();
        game.tick(1);
        assertFalse(sounds.playing().contains(loop));
    }
}
