// Stand-in for Minecraft's DefaultRandomPos.
package net.minecraft.world.entity.ai.util;

public class DefaultRandomPos {
}
