// Stand-in for Mojang's Axis: turns degrees about an axis into a rotation for PoseStack.
package com.mojang.math;

@FunctionalInterface
public interface Axis {
    /** A unit quaternion (stands in for the host's quaternion type). */
    record Rotation(float x, float y, float z, float w) { }

    Axis f_252436_ = deg -> { // YP: the positive Y axis
        double h = Math.toRadians(deg) / 2;
        return new Rotation(0, (float) Math.sin(h), 0, (float) Math.cos(h));
    };

    Rotation m_252977_(float degrees); // rotationDegrees
}
