/*
 * Builds a 16 by 16 climate grid for the block square starting at the given coordinates. Three
 * simplex octave fields are sampled over that square, then temperature and rainfall are blended
 * with a small share of the detail field, clamped to 0..1 and mapped to a biome for each cell. The
 * arrays returned in the Sample are the noise buffers themselves, overwritten with the final
 * values.
 */
package com.syberia.world.dim.memory.alpha;

import java.util.Random;

/** Temperature and rainfall noise, jittered by a detail field, pick the biome of each column. */
public final class AlphaClimate {
    public record Sample(double[] temperature, double[] rainfall, AlphaBiome[] biome) {}

    private final AlphaOctaveSimplex temperatureNoise; // 4 octaves
    private final AlphaOctaveSimplex rainfallNoise;    // 4 octaves
    private final AlphaOctaveSimplex detailNoise;      // 2 octaves, used as tiny climate jitter

    public AlphaClimate(long seed) {
        this.temperatureNoise = new AlphaOctaveSimplex(new Random(seed * 9871L), 4);
        this.rainfallNoise = new AlphaOctaveSimplex(new Random(seed * 39811L), 4);
        this.detailNoise = new AlphaOctaveSimplex(new Random(seed * 543321L), 2);
    }

    public Sample sample(int blockX, int blockZ) {
        int size = 16;
        double[] temperature = this.temperatureNoise.generate(null, blockX, blockZ, 16, 16, 0.025f, 0.025f, 0.25f);
        double[] rainfall = this.rainfallNoise.generate(null, blockX, blockZ, 16, 16, 0.05f, 0.05f, 0.3333333333333333D);
        double[] detail = this.detailNoise.generate(null, blockX, blockZ, 16, 16, 0.25f, 0.25f, 0.5882352941176471D);
        AlphaBiome[] biome = new AlphaBiome[size * size];
        for (int i = 0; i < biome.length; i++) {
            double d = detail[i] * 1.1D + 0.5D;
            double tempWeight = 0.01D;
            double t = (temperature[i] * 0.15D + 0.7D) * (1.0D - tempWeight) + d * tempWeight;
            double rainWeight = 0.002D;
            double r = (rainfall[i] * 0.15D + 0.5D) * (1.0D - rainWeight) + d * rainWeight;
            // Worked example with all three noise values at 0: d = 0.5, t = 0.7*0.99 + 0.005 =
            // 0.698, then 1 - 0.302² ≈ 0.909, and r = 0.5. This squaring step pushes temperature
            // toward 1 before clamping.
            t = 1.0D - (1.0D - t) * (1.0D - t);
            t = clamp01(t);
            r = clamp01(r);
            temperature[i] = t;
            rainfall[i] = r;
            biome[i] = AlphaBiome.byClimate(t, r);
        }
        return new Sample(temperature, rainfall, biome);
    }

    private static double clamp01(double value) {
        if (value < 0.0D) return 0.0D;
        return value > 1.0D ? 1.0D : value;
    }
}
