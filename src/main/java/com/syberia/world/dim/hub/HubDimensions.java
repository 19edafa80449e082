package com.syberia.world.dim.hub;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The key of the Hub's level, and the spot a traveller stands on when arriving there.
 */
public class HubDimensions {

    /**
     * Key of the Hub level, named syberia:hub. Renaming it would point existing worlds at a
     * different level.
     */
    public static final ResourceKey<Level> HUB_KEY =
        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("syberia", "hub"));

    /**
     * The block the traveller's feet are in on arrival. HubStructure lays the floor one block
     * below it and keeps the space above it clear.
     */
    public static final BlockPos ARRIVAL = new BlockPos(0, 64, 0);
}
