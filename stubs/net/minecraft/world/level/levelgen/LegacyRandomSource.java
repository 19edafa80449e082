// Stand-in for Minecraft's LegacyRandomSource: the 48-bit linear congruential generator.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
    private static final long MULT = 0x5DEECE66DL, MASK = (1L << 48) - 1;
    /**
     * A plain field with no check, while the real class keeps the seed in an AtomicLong and fails
     * when more than one thread uses it.
     */
    private long state;
    private double nextGaussian;
    private boolean haveGaussian;

    public LegacyRandomSource(long seed) { m_188584_(seed); }

    public void m_188584_(long seed) { state = (seed ^ MULT) & MASK; haveGaussian = false; } // setSeed

    private int next(int bits) {
        state = state * MULT + 0xBL & MASK;
        return (int) (state >>> 48 - bits);
    }

    public int m_188502_() { return next(32); } // nextInt

    public int m_188503_(int bound) { // nextInt(bound)
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        if ((bound & -bound) == bound) return (int) ((long) bound * next(31) >> 31);
        int bits, val;
        do {
            bits = next(31);
            val = bits % bound;
        } while (bits - val + (bound - 1) < 0);
        return val;
    }

    public long m_188505_() { return ((long) next(32) << 32) + next(32); } // nextLong

    public boolean m_188499_() { return next(1) != 0; } // nextBoolean

    public float m_188501_() { return next(24) / (float) (1 << 24); } // nextFloat

    public double m_188500_() { return (((long) next(26) << 27) + next(27)) * 0x1.0p-53; } // nextDouble

    public double m_188583_() { // nextGaussian (polar method)
        if (haveGaussian) { haveGaussian = false; return nextGaussian; }
        double a, b, s;
        do {
            a = 2 * m_188500_() - 1;
            b = 2 * m_188500_() - 1;
            s = a * a + b * b;
        } while (s >= 1 || s == 0);
        double m = Math.sqrt(-2 * Math.log(s) / s);
        nextGaussian = b * m;
        haveGaussian = true;
        return a * m;
    }
}
