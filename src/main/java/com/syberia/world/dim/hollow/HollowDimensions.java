package com.syberia.world.dim.hollow;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The key of the Hollow's level. The level itself comes from data/syberia/dimension/hollow.json.
 */
public class HollowDimensions {

    /**
     * Must stay syberia:hollow to match the dimension file. Any other id finds no level, and
     * sendToHollow sends no one.
     */
    public static final ResourceKey<Level> HOLLOW_KEY =
        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("syberia", "hollow"));
}
