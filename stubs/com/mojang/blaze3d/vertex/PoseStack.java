// Stand-in for Blaze3D's PoseStack: a transform stack the renderers push and pop; draws nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
