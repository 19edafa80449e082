// Stand-in for Minecraft's FixedBiomeSource: one biome everywhere.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceLocation;

public class FixedBiomeSource extends BiomeSource {
    public final ResourceLocation biome;

    public FixedBiomeSource(ResourceLocation biome) { this.biome = biome; }
}
