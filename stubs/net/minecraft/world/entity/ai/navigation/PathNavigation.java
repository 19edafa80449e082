// Stand-in for Minecraft's PathNavigation: moves a mob straight toward its target.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}
