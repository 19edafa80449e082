// Stand-in for Minecraft's Level: block and entity storage for the mod's code to run on.
package net.minecraft.world.level;

public abstract class Level implements LevelAccessor {
}
