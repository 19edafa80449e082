// Stand-in for Forge's PlaySoundEvent: posted before a sound plays; listeners may replace it or set it to null.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;

public class PlaySoundEvent extends net.minecraftforge.eventbus.api.Event {
    private final SoundInstance originalSound;
    private SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) { this.originalSound = sound; this.sound = sound; }

    public SoundInstance getOriginalSound() { return originalSound; }
    public SoundInstance getSound() { return sound; }
    public void setSound(SoundInstance s) { sound = s; }
}
