// Stand-in for Minecraft's SoundInstance: a sound to play, its id and channel.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation m_7904_(); // getLocation

    SoundSource m_8070_(); // getSource

    boolean m_7775_(); // isLooping

    static RandomSource m_235150_() { return RandomSource.m_216327_(); } // createUnseededRandom
}
