// Stand-in for Minecraft's GoalSelector: runs goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
}
