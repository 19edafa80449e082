// Stand-in for Blaze3D's VertexConsumer: a vertex sink; draws nothing.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
