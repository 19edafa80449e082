// Stand-in for Blaze3D's PoseStack: a stack of 4x4 transforms the renderers push, pop and multiply; draws nothing.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Blaze3D's PoseStack keeps a normal matrix beside each pose matrix, and its scale and rotation
 * update both; this stub keeps only the 4x4 pose matrix.
 */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}); }

    /** The current transform, column-major. */
    public float[] pose() { return stack.peek(); }

    public void m_85836_() { stack.push(stack.peek().clone()); } // pushPose

    public void m_85849_() { stack.pop(); } // popPose

    public void m_252880_(float x, float y, float z) { // translate
        mul(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1});
    }

    public void m_85841_(float x, float y, float z) { // scale
        mul(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public void m_252781_(Axis.Rotation q) { // mulPose
        float x = q.x(), y = q.y(), z = q.z(), w = q.w();
        mul(new float[] {
                1 - 2 * (y * y + z * z), 2 * (x * y + z * w), 2 * (x * z - y * w), 0,
                2 * (x * y - z * w), 1 - 2 * (x * x + z * z), 2 * (y * z + x * w), 0,
                2 * (x * z + y * w), 2 * (y * z - x * w), 1 - 2 * (x * x + y * y), 0,
                0, 0, 0, 1});
    }

    private void mul(float[] b) {
        float[] a = stack.peek(), r = new float[16];
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++)
                for (int k = 0; k < 4; k++) r[c * 4 + row] += a[k * 4 + row] * b[c * 4 + k];
        System.arraycopy(r, 0, a, 0, 16);
    }
}
