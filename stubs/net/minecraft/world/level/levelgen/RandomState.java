// Stand-in for Minecraft's RandomState: the per-level noise seed handed to generators.
package net.minecraft.world.level.levelgen;

public class RandomState {
    public final long seed;

    public RandomState(long seed) { this.seed = seed; }
}
