// Stand-in for Minecraft's ParticleOptions: a particle kind with its parameters.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType

    String m_5942_(); // writeToString
}
