// Stand-in for Blaze3D's VertexConsumer: a vertex sink; nothing is drawn, so it takes nothing.
package com.mojang.blaze3d.vertex;

/**
 * Declares no vertex methods, unlike Blaze3D's.
 */
public interface VertexConsumer {
    VertexConsumer NONE = new VertexConsumer() { };
}
