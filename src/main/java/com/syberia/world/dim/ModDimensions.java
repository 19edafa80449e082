/*
 * Holds registry keys for the flower_rooms dimension under the "syberia" namespace: a Level key
 * used to look up the loaded level, a DimensionType key, and a deferred register for dimension
 * types.
 */
package com.syberia.world.dim;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.registries.DeferredRegister;

public class ModDimensions {

    public static final DeferredRegister<DimensionType> DIMENSIONS =
            DeferredRegister.create(Registries.f_256787_, "syberia");

    // Dimension keys
    public static final ResourceKey<Level> FLOWER_ROOMS_KEY =
            ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation("syberia", "flower_rooms"));

    /**
     * Has the same path as FLOWER_ROOMS_KEY but sits in the dimension type registry, so the two
     * keys stay distinct.
     */
    public static final ResourceKey<DimensionType> FLOWER_ROOMS_TYPE =
            ResourceKey.m_135785_(Registries.f_256787_,
                    new ResourceLocation("syberia", "flower_rooms"));
}
