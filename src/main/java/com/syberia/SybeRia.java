package com.syberia;

import com.mojang.logging.LogUtils;
import com.syberia.item.ModSpawnEggs;
import com.syberia.network.SybeRiaNetwork;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModChunkGenerators;
import com.syberia.registry.ModCreativeTab;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModItems;
import com.syberia.registry.ModLootModifiers;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityCapability;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * The mod's entry point: attaches every register to the mod event bus and sets up the network.
 */
@Mod("syberia")
public class SybeRia {

    /**
     * Shared by every class in the mod for its log output.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public SybeRia() {
        // Each deferred register must be attached here, in the constructor, before the bus fires
        // its registry events. A register left out registers nothing.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModSpawnEggs.EGGS.register(bus);
        ModSounds.SOUNDS.register(bus);
        ModEntities.ENTITIES.register(bus);
        ModChunkGenerators.CHUNK_GENERATORS.register(bus);
        ModCreativeTab.register(bus);
        ModLootModifiers.register(bus);
        bus.addListener(this::commonSetup);
        bus.addListener(this::registerCapabilities);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Queued with enqueueWork so the channel is set up on the main thread, not on the parallel
        // setup thread.
        event.enqueueWork(SybeRiaNetwork::register);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(SanityCapability.SanityInterface.class);
    }
}
