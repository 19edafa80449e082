/*
 * Fills a flat xSize by zSize array with a sum of simplex octaves built in order from one Random,
 * each octave sampled at a scale that changes geometrically from the one before.
 */
package com.syberia.world.dim.memory.alpha;

import java.util.Arrays;
import java.util.Random;

/** Sums simplex octaves; each octave is weighted by 0.55 / amplitude. */
public final class AlphaOctaveSimplex {
    private final AlphaSimplexNoise[] octaves;

    public AlphaOctaveSimplex(Random random, int octaveCount) {
        this.octaves = new AlphaSimplexNoise[octaveCount];
        for (int i = 0; i < octaveCount; i++) {
            this.octaves[i] = new AlphaSimplexNoise(random);
        }
    }

    public double[] generate(double[] out, double offX, double offZ, int xSize, int zSize,
                             double scaleX, double scaleZ, double frequencyStep) {
        return generate(out, offX, offZ, xSize, zSize, scaleX, scaleZ, frequencyStep, 0.5D);
    }

    public double[] generate(double[] out, double offX, double offZ, int xSize, int zSize,
                             double scaleX, double scaleZ, double frequencyStep, double amplitudeStep) {
        scaleX /= 1.5D;
        scaleZ /= 1.5D;
        // A null or too-short buffer is replaced, while one that is long enough is zeroed and
        // reused, so the caller must use the returned array.
        if (out == null || out.length < xSize * zSize) {
            out = new double[xSize * zSize];
        } else {
            Arrays.fill(out, 0.0D);
        }
        double amplitude = 1.0D;
        double frequency = 1.0D;
        // Octave k uses frequency frequencyStep^k and amplitude amplitudeStep^k. With the default
        // 0.5, the weights passed for four octaves are 0.55, 1.1, 2.2 and 4.4.
        for (AlphaSimplexNoise octave : this.octaves) {
            octave.populate(out, offX, offZ, xSize, zSize,
                    scaleX * frequency, scaleZ * frequency, 0.55D / amplitude);
            frequency *= frequencyStep;
            amplitude *= amplitudeStep;
        }
        return out;
    }
}
