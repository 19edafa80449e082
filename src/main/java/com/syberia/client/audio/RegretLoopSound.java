/*
 * Plays the registered Regret sound as a looping instance on the hostile channel at volume 4.0 and
 * moves it to the chaser entity's coordinates on every tick. It stops itself once that entity is
 * removed or no longer alive, and RegretSoundHandler starts one for each chaser that joins a
 * client level.
 */
package com.syberia.client.audio;

import com.syberia.entity.PngChaserEntity;
import com.syberia.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Looping sound on the hostile channel that follows Regret while it is alive.
 */
@OnlyIn(Dist.CLIENT)
public class RegretLoopSound extends AbstractTickableSoundInstance {

    private static final float LOOP_VOLUME = 4.0F;

    private final PngChaserEntity regret;

    public RegretLoopSound(PngChaserEntity regret) {
        // The sound event is resolved from its registry holder when the sound is built, so the
        // sound must be registered before any chaser joins a level.
        super(ModSounds.REGRET.get(), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.regret = regret;
        // Sets the loop flag, so the sound repeats until the tick stops it.
        this.f_119578_ = true;
        this.f_119573_ = LOOP_VOLUME;
        this.f_119575_ = regret.m_20185_();
        this.f_119576_ = regret.m_20186_();
        this.f_119577_ = regret.m_20189_();
    }

    @Override
    public void m_7788_() {
        // The early return keeps the last coordinates instead of copying them from an entity that
        // has left the world.
        if (regret.m_213877_() || !regret.m_6084_()) {
            this.m_119609_();
            return;
        }
        this.f_119575_ = regret.m_20185_();
        this.f_119576_ = regret.m_20186_();
        this.f_119577_ = regret.m_20189_();
    }
}
