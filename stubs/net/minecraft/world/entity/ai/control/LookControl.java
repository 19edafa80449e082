// Stand-in for Minecraft's LookControl: sets a mob's rotation.
package net.minecraft.world.entity.ai.control;

public class LookControl {
}
