// Stand-in for Minecraft's DimensionSpecialEffects: sky settings per dimension.
package net.minecraft.client.renderer;

public abstract class DimensionSpecialEffects {
}
