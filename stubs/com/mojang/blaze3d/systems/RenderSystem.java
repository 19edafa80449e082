// Stand-in for Blaze3D's RenderSystem: shader state the mod sets; draws nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
