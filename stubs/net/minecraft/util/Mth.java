// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin here; Minecraft's Mth reads a lookup table, so values differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); } // sin

    public static float m_14089_(float a) { return (float) Math.cos(a); } // cos

    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor

    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); } // lerp

    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // clamp

    public static float m_14177_(float deg) { // wrapDegrees: into [-180, 180)
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
