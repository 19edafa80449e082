// Stand-in for Minecraft's BiomeSource: which biome a generator reports; every source here is a single biome.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;

public abstract class BiomeSource {
    /** CODEC: reads {"type": ..., "biome": id}; a source of any type keeps the one biome it names (plains if none). */
    public static final Codec<BiomeSource> f_47888_ = json -> {
        if (!json.isJsonObject()) throw new IllegalArgumentException("Not a biome source: " + json);
        var o = json.getAsJsonObject();
        // Any "type" gives a fixed source here, unlike Minecraft, which dispatches on "type" to
        // that source's own codec.
        return new FixedBiomeSource(new ResourceLocation(o.has("biome") ? o.get("biome").getAsString() : "minecraft:plains"));
    };
}
