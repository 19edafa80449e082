package com.syberia.world.dim.memory;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The key of the Memory's level. The level itself comes from data/syberia/dimension/memory.json.
 */
public class MemoryDimensions {

    /**
     * The path "memory" matches the file name memory.json, which gives the level this id.
     */
    public static final ResourceKey<Level> MEMORY_KEY =
        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("syberia", "memory"));
}
