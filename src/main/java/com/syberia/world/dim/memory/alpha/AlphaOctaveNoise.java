/*
 * Sums a fixed number of Perlin octaves, all built in order from one Random, either at a single 2D
 * point or into a flat array over a grid.
 */
package com.syberia.world.dim.memory.alpha;

import java.util.Arrays;
import java.util.Random;

/** Sums Perlin octaves at halving frequencies, each weighted by the inverse of its frequency. */
public final class AlphaOctaveNoise {
    private final AlphaPerlinNoise[] octaves;

    public AlphaOctaveNoise(Random random, int octaveCount) {
        this.octaves = new AlphaPerlinNoise[octaveCount];
        for (int i = 0; i < octaveCount; i++) {
            this.octaves[i] = new AlphaPerlinNoise(random);
        }
    }

    public double sample2d(double x, double z) {
        double total = 0.0D;
        double frequency = 1.0D;
        for (AlphaPerlinNoise octave : this.octaves) {
            // Frequency halves each octave and the sample is divided by it, so with three octaves
            // the weights are 1, 2 and 4 and the coarser octaves dominate.
            total += octave.sample(x * frequency, z * frequency, 0.0D) / frequency;
            frequency /= 2.0D;
        }
        return total;
    }

    public double[] generate(double[] out, double offX, double offY, double offZ,
                             int xSize, int ySize, int zSize,
                             double scaleX, double scaleY, double scaleZ) {
        if (out == null) {
            out = new double[xSize * ySize * zSize];
        } else {
            // The octaves add into out, so a reused array has to be zeroed first.
            Arrays.fill(out, 0.0D);
        }
        double amplitude = 1.0D;
        for (AlphaPerlinNoise octave : this.octaves) {
            octave.populate(out, offX, offY, offZ, xSize, ySize, zSize,
                    scaleX * amplitude, scaleY * amplitude, scaleZ * amplitude, amplitude);
            amplitude /= 2.0D;
        }
        return out;
    }

    public double[] generate2d(double[] out, int offX, int offZ, int xSize, int zSize,
                               double scaleX, double scaleZ, double unusedScale) {
        // ySize 1 sends each octave down the 2D branch of populate, which reads neither offY nor
        // scaleY.
        return generate(out, offX, 10.0D, offZ, xSize, 1, zSize, scaleX, 1.0D, scaleZ);
    }
}
