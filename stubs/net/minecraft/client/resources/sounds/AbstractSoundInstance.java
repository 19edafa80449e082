// Stand-in for Minecraft's AbstractSoundInstance: id, channel, volume, pitch, position, looping.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float f_119573_ = 1.0F; // volume
    protected float pitch = 1.0F;
    protected double f_119575_, f_119576_, f_119577_; // x, y, z
    protected boolean f_119578_; // looping

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this(sound.m_11660_(), source, random);
    }

    protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
        this.location = location; this.source = source; this.random = random;
    }

    @Override public ResourceLocation m_7904_() { return location; }
    @Override public SoundSource m_8070_() { return source; }
    @Override public boolean m_7775_() { return f_119578_; }
    public double m_7772_() { return f_119575_; } // getX
    public double m_7780_() { return f_119576_; } // getY
    public double m_7778_() { return f_119577_; } // getZ
}
