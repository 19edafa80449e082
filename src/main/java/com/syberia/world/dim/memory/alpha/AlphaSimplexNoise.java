package com.syberia.world.dim.memory.alpha;

import java.util.Random;

import net.minecraft.util.Mth;

/**
 * Two-dimensional simplex noise: the plane is cut into triangles, and each point sums the falloff
 * of the gradients at the three corners of its triangle. Output lies in about -1..1.
 */
public final class AlphaSimplexNoise {
    /** Turns the plane's square grid into a grid of equilateral triangle pairs. */
    private static final double SKEW = 0.5D * (Math.sqrt(3.0D) - 1.0D);
    /** Undoes SKEW, mapping a lattice corner back into the plane. */
    private static final double UNSKEW = (3.0D - Math.sqrt(3.0D)) / 6.0D;
    /** Brings the summed corner contributions to about -1..1. */
    private static final double SCALE = 99.0D;

    /** Eight unit gradients, 45 degrees apart. */
    private static final double[] GRAD_X = new double[8];
    /**
     * Indexed by a corner's hash & 7.
     */
    private static final double[] GRAD_Z = new double[8];

    static {
        for (int i = 0; i < 8; i++) {
            GRAD_X[i] = Math.cos(i * Math.PI / 4.0D);
            GRAD_Z[i] = Math.sin(i * Math.PI / 4.0D);
        }
    }

    /** The second half repeats the first, so a lookup of (a & 255) + b with b < 256 never wraps. */
    private final int[] permutation = new int[512];
    private final double originX;
    private final double originZ;

    /** Draws two origin doubles, then shuffles the permutation with 256 nextInt calls. */
    public AlphaSimplexNoise(Random random) {
        // Each instance gets its own origin in 0..256, so noises from one Random are not aligned
        // copies.
        this.originX = random.nextDouble() * 256.0D;
        this.originZ = random.nextDouble() * 256.0D;
        for (int i = 0; i < 256; i++) {
            this.permutation[i] = i;
        }
        for (int i = 0; i < 256; i++) {
            // j runs from i to 255. The draw count is always 256, so noises built later from the
            // same Random get the same draws.
            int j = i + random.nextInt(256 - i);
            int swap = this.permutation[i];
            this.permutation[i] = this.permutation[j];
            this.permutation[j] = swap;
            // Slot i is final once swapped. A slot j above i is mirrored when the loop reaches it.
            this.permutation[i + 256] = this.permutation[i];
        }
    }

    /** The noise at a point of the plane. */
    public double sample(double x, double z) {
        x += this.originX;
        z += this.originZ;
        // The skewed cell holding the point, and the point's offset from the cell's first corner.
        double skew = (x + z) * SKEW;
        // Floored rather than cast, so negative coordinates fall in the right cell.
        int cellX = Mth.m_14107_(x + skew);
        int cellZ = Mth.m_14107_(z + skew);
        double unskew = (cellX + cellZ) * UNSKEW;
        double x0 = x - (cellX - unskew);
        double z0 = z - (cellZ - unskew);

        // The cell is two triangles split along its diagonal; the middle corner is one step in x
        // on the lower one and one step in z on the upper one.
        int stepX = x0 > z0 ? 1 : 0;
        int stepZ = 1 - stepX;
        double x1 = x0 - stepX + UNSKEW;
        double z1 = z0 - stepZ + UNSKEW;
        // The far corner is one step in both x and z on the skewed grid, which is 2 * UNSKEW back
        // in the plane.
        double x2 = x0 - 1.0D + 2.0D * UNSKEW;
        double z2 = z0 - 1.0D + 2.0D * UNSKEW;

        // The largest index read is 255 + 1 + 255 = 511, the last slot of the doubled table.
        int px = cellX & 255;
        int pz = cellZ & 255;
        double sum = corner(this.permutation[px + this.permutation[pz]], x0, z0)
                + corner(this.permutation[px + stepX + this.permutation[pz + stepZ]], x1, z1)
                + corner(this.permutation[px + 1 + this.permutation[pz + 1]], x2, z2);
        return sum * SCALE;
    }

    /** One corner's share: its gradient dotted with the offset, fading to 0 at distance sqrt(0.5). */
    private static double corner(int hash, double dx, double dz) {
        double falloff = 0.5D - dx * dx - dz * dz;
        // A corner farther away than sqrt(0.5) adds nothing.
        if (falloff <= 0.0D) return 0.0D;
        falloff *= falloff;
        int g = hash & 7;
        return falloff * falloff * (GRAD_X[g] * dx + GRAD_Z[g] * dz);
    }

    /**
     * Adds weight times the noise over an xSize by zSize grid to out, at index x * zSize + z. Grid
     * cell (x, z) samples the point ((offX + x) * scaleX, (offZ + z) * scaleZ).
     */
    public void populate(double[] out, double offX, double offZ, int xSize, int zSize,
                         double scaleX, double scaleZ, double weight) {
        // Adds to out rather than overwriting it, so out must start zeroed or hold a sum in
        // progress. It needs at least xSize * zSize slots.
        int index = 0;
        for (int x = 0; x < xSize; x++) {
            double sx = (offX + x) * scaleX;
            for (int z = 0; z < zSize; z++) {
                out[index++] += sample(sx, (offZ + z) * scaleZ) * weight;
            }
        }
    }
}
