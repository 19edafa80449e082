// Stand-in for Minecraft's RandomSource: a seeded random number source.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new LegacyRandomSource(seed); } // create(seed)

    /**
     * The game seeds this from its unique-seed generator, not nanoTime.
     */
    static RandomSource m_216327_() { return new LegacyRandomSource(System.nanoTime()); } // create

    int m_188503_(int bound); // nextInt(bound)

    int m_188502_(); // nextInt

    long m_188505_(); // nextLong

    boolean m_188499_(); // nextBoolean

    float m_188501_(); // nextFloat

    double m_188500_(); // nextDouble

    double m_188583_(); // nextGaussian

    void m_188584_(long seed); // setSeed
}
