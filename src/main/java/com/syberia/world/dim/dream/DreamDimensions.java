package com.syberia.world.dim.dream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Registry and keys for the dream dimension and its dimension type.
 */
public class DreamDimensions {

    /**
     * Dimension types are registered under the syberia namespace.
     */
    public static final DeferredRegister<DimensionType> DREAM_DIMENSIONS =
        DeferredRegister.create(Registries.f_256787_, "syberia");

    /**
     * This level key is the one DreamBuildLimit compares against. It shares its id with
     * DREAM_TYPE, but in a different registry, so the two never collide.
     */
    public static final ResourceKey<Level> DREAM_KEY =
        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("syberia", "dream"));

    public static final ResourceKey<DimensionType> DREAM_TYPE =
        ResourceKey.m_135785_(Registries.f_256787_, new ResourceLocation("syberia", "dream"));
}
