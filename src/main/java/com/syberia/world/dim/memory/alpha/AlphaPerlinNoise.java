/*
 * Gradient noise over a lattice that repeats every 256 units: a shuffled permutation table hashes
 * cell corners to gradients, and a random origin offset shifts each instance. sample evaluates one
 * 3D point by trilinear blending of the eight corner gradients. populate adds the values for many
 * grid points, scaled by 1/amplitude, into a caller's flat array. The table and offsets are fixed
 * at construction and only read afterwards.
 */
package com.syberia.world.dim.memory.alpha;

import java.util.Random;

/** Perlin noise with a random origin offset; the 2D fill path uses grad2 for its first corner. */
public final class AlphaPerlinNoise {
    /**
     * Holds the 256-entry permutation twice, so lookups such as permutation[a + 1], with a up to
     * 510, stay in range without masking.
     */
    private final int[] permutation = new int[512];
    private final double originX;
    private final double originY;
    private final double originZ;

    public AlphaPerlinNoise(Random random) {
        // The three offsets are drawn before the shuffle; changing this order changes every value
        // produced from the same Random.
        this.originX = random.nextDouble() * 256.0D;
        this.originY = random.nextDouble() * 256.0D;
        this.originZ = random.nextDouble() * 256.0D;

        for (int i = 0; i < 256; i++) {
            this.permutation[i] = i;
        }
        for (int i = 0; i < 256; i++) {
            // Fisher-Yates shuffle with j drawn from i to 255. Later swaps never touch position i,
            // so copying it into i+256 at this step is final.
            int j = random.nextInt(256 - i) + i;
            int swap = this.permutation[i];
            this.permutation[i] = this.permutation[j];
            this.permutation[j] = swap;
            this.permutation[i + 256] = this.permutation[i];
        }
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static double fade(double t) {
        // Computes 6t⁵ - 15t⁴ + 10t³, which is 0 at 0, 1 at 1 and 0.5 at 0.5, with flat ends so
        // neighbouring cells join smoothly.
        return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
    }

    private static double grad2(int hash, double x, double z) {
        int h = hash & 15;
        // grad2(h, x, z) always equals grad3(h, x, 0, z): for h ≥ 8 the first term is 0 here and
        // y, which is zero, there. For example, h = 5 gives -x + z in both.
        double u = (1 - ((h & 8) >> 3)) * x;
        double v = h < 4 ? 0.0D : (h != 12 && h != 14 ? z : x);
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    private static double grad3(int hash, double x, double y, double z) {
        int h = hash & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : (h != 12 && h != 14 ? z : x);
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    public double sample(double x, double y, double z) {
        double px = x + this.originX;
        double py = y + this.originY;
        double pz = z + this.originZ;
        int ix = (int) px;
        int iy = (int) py;
        int iz = (int) pz;
        // Casting truncates toward zero, so negative values are stepped down to the floor: -0.3
        // gives cell -1 and fraction 0.7.
        if (px < ix) ix--;
        if (py < iy) iy--;
        if (pz < iz) iz--;

        // Masking with 255 makes the lattice repeat every 256 units.
        int cx = ix & 255;
        int cy = iy & 255;
        int cz = iz & 255;
        px -= ix;
        py -= iy;
        pz -= iz;

        double fx = fade(px);
        double fy = fade(py);
        double fz = fade(pz);

        int a = this.permutation[cx] + cy;
        int aa = this.permutation[a] + cz;
        int ab = this.permutation[a + 1] + cz;
        int b = this.permutation[cx + 1] + cy;
        int ba = this.permutation[b] + cz;
        int bb = this.permutation[b + 1] + cz;

        return lerp(fz,
                lerp(fy,
                        lerp(fx, grad3(this.permutation[aa], px, py, pz), grad3(this.permutation[ba], px - 1.0D, py, pz)),
                        lerp(fx, grad3(this.permutation[ab], px, py - 1.0D, pz), grad3(this.permutation[bb], px - 1.0D, py - 1.0D, pz))),
                lerp(fy,
                        lerp(fx, grad3(this.permutation[aa + 1], px, py, pz - 1.0D), grad3(this.permutation[ba + 1], px - 1.0D, py, pz - 1.0D)),
                        lerp(fx, grad3(this.permutation[ab + 1], px, py - 1.0D, pz - 1.0D), grad3(this.permutation[bb + 1], px - 1.0D, py - 1.0D, pz - 1.0D))));
    }

    public void populate(double[] out, double offX, double offY, double offZ, int xSize, int ySize, int zSize,
                         double scaleX, double scaleY, double scaleZ, double amplitude) {
        if (ySize == 1) {
            int index = 0;
            double invAmplitude = 1.0D / amplitude;
            for (int x = 0; x < xSize; x++) {
                double px = (offX + x) * scaleX + this.originX;
                int ix = (int) px;
                if (px < ix) ix--;
                int cx = ix & 255;
                px -= ix;
                double fx = fade(px);
                for (int z = 0; z < zSize; z++) {
                    double pz = (offZ + z) * scaleZ + this.originZ;
                    int iz = (int) pz;
                    if (pz < iz) iz--;
                    int cz = iz & 255;
                    pz -= iz;
                    double fz = fade(pz);

                    // This matches sample with lattice row 0 and y fraction 0, where fy is 0, so
                    // only the y = 0 layer of corners is blended.
                    int a = this.permutation[cx];
                    int aa = this.permutation[a] + cz;
                    int b = this.permutation[cx + 1];
                    int ba = this.permutation[b] + cz;

                    double lo = lerp(fx, grad2(this.permutation[aa], px, pz), grad3(this.permutation[ba], px - 1.0D, 0.0D, pz));
                    double hi = lerp(fx, grad3(this.permutation[aa + 1], px, 0.0D, pz - 1.0D), grad3(this.permutation[ba + 1], px - 1.0D, 0.0D, pz - 1.0D));
                    // Output order is x outer, z inner, so index = x*zSize + z, and values are
                    // added rather than stored.
                    out[index++] += lerp(fz, lo, hi) * invAmplitude;
                }
            }
            return;
        }

        int index = 0;
        double invAmplitude = 1.0D / amplitude;
        int cachedY = -1;
        double e00 = 0.0D;
        double e01 = 0.0D;
        double e10 = 0.0D;
        double e11 = 0.0D;

        for (int x = 0; x < xSize; x++) {
            double px = (offX + x) * scaleX + this.originX;
            int ix = (int) px;
            if (px < ix) ix--;
            int cx = ix & 255;
            px -= ix;
            double fx = fade(px);

            for (int z = 0; z < zSize; z++) {
                double pz = (offZ + z) * scaleZ + this.originZ;
                int iz = (int) pz;
                if (pz < iz) iz--;
                int cz = iz & 255;
                pz -= iz;
                double fz = fade(pz);

                // In the 3D layout y is innermost, so index = (x*zSize + z)*ySize + y.
                for (int y = 0; y < ySize; y++) {
                    double py = (offY + y) * scaleY + this.originY;
                    int iy = (int) py;
                    if (py < iy) iy--;
                    int cy = iy & 255;
                    py -= iy;
                    double fy = fade(py);

                    // The four x-blended edges are recomputed at each column's first y and
                    // whenever the lattice row cy changes. Otherwise the edges from an earlier y
                    // in the same row are reused and only fy moves.
                    if (y == 0 || cy != cachedY) {
                        cachedY = cy;
                        int a = this.permutation[cx] + cy;
                        int aa = this.permutation[a] + cz;
                        int ab = this.permutation[a + 1] + cz;
                        int b = this.permutation[cx + 1] + cy;
                        int ba = this.permutation[b] + cz;
                        int bb = this.permutation[b + 1] + cz;

                        e00 = lerp(fx, grad3(this.permutation[aa], px, py, pz), grad3(this.permutation[ba], px - 1.0D, py, pz));
                        e01 = lerp(fx, grad3(this.permutation[ab], px, py - 1.0D, pz), grad3(this.permutation[bb], px - 1.0D, py - 1.0D, pz));
                        e10 = lerp(fx, grad3(this.permutation[aa + 1], px, py, pz - 1.0D), grad3(this.permutation[ba + 1], px - 1.0D, py, pz - 1.0D));
                        e11 = lerp(fx, grad3(this.permutation[ab + 1], px, py - 1.0D, pz - 1.0D), grad3(this.permutation[bb + 1], px - 1.0D, py - 1.0D, pz - 1.0D));
                    }

                    double lo = lerp(fy, e00, e01);
                    double hi = lerp(fy, e10, e11);
                    out[index++] += lerp(fz, lo, hi) * invAmplitude;
                }
            }
        }
    }
}
