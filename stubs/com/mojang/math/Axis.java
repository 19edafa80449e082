// Stand-in for Mojang's Axis: rotation helpers for PoseStack.
package com.mojang.math;

public interface Axis {
}
