/*
 * Builds the mod's single creative tab, titled by the key itemGroup.syberia, with a TORN_NOTE
 * stack from the m_257737_ supplier. The m_257501_ lambda passes items to output in a fixed order,
 * first misc items and blocks, then the Memory blocks, ores and bedrock, then six spawn eggs.
 * register wires the deferred register to the mod bus.
 */
package com.syberia.registry;

import com.syberia.item.ModSpawnEggs;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "syberia");

    /**
     * The builder runs inside the supplier, so the tab, its icon supplier and its item lambda are
     * only created when the deferred register fires, not when this class loads.
     */
    public static final RegistryObject<CreativeModeTab> HOLLOW_ECHO_TAB =
            CREATIVE_TABS.register("hollow_echo_tab",
                    () -> CreativeModeTab.builder()
                            .m_257941_(Component.m_237115_("itemGroup.syberia"))
                            .m_257737_(() -> new ItemStack(ModItems.TORN_NOTE.get()))
                            .m_257501_((params, output) -> {
                                // Every get() here runs when the lambda is invoked, so each
                                // ModItems and ModSpawnEggs entry must already be registered by
                                // then or the call throws.
                                output.m_246326_(ModItems.ECHO_SHARD.get());
                                output.m_246326_(ModItems.TORN_NOTE.get());
                                output.m_246326_(ModItems.BUTCHER_KNIFE.get());
                                output.m_246326_(ModItems.KEEPSAKE.get());
                                output.m_246326_(ModItems.HOLLOW_KEY.get());
                                output.m_246326_(ModItems.MEMORY_KEY.get());
                                output.m_246326_(ModItems.FLOWER_KEY.get());
                                output.m_246326_(ModItems.HUB_KEY.get());
                                output.m_246326_(ModItems.ECHO_STONE_ITEM.get());
                                output.m_246326_(ModItems.DRIED_FLESH_ITEM.get());
                                output.m_246326_(ModItems.BLOODSTONE_ITEM.get());
                                output.m_246326_(ModItems.WEEPING_PLANKS_ITEM.get());
                                output.m_246326_(ModItems.ASH_BLOCK_ITEM.get());
                                // ── Memory Biome blocks ──
                                output.m_246326_(ModItems.MEMORY_GRASS_ITEM.get());
                                // Ten Memory blocks in this group, starting with MEMORY_GRASS_ITEM
                                // just above.
                                output.m_246326_(ModItems.MEMORY_DIRT_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_STONE_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_COBBLESTONE_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_SAND_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_SANDSTONE_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_GRAVEL_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_LOG_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_PLANKS_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_LEAVES_ITEM.get());
                                // ── Memory Biome ores and bedrock ──
                                output.m_246326_(ModItems.MEMORY_COAL_ORE_ITEM.get());
                                // The five ores are followed by MEMORY_BEDROCK_ITEM as the sixth
                                // entry of this group.
                                output.m_246326_(ModItems.MEMORY_IRON_ORE_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_GOLD_ORE_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_REDSTONE_ORE_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_DIAMOND_ORE_ITEM.get());
                                output.m_246326_(ModItems.MEMORY_BEDROCK_ITEM.get());
                                // ── Spawn eggs ──
                                output.m_246326_(ModSpawnEggs.STALKER_EGG.get());
                                // Six eggs in all, starting with STALKER_EGG just above.
                                output.m_246326_(ModSpawnEggs.PNG_CHASER_EGG.get());
                                output.m_246326_(ModSpawnEggs.CORRUPTED_PLAYER_EGG.get());
                                output.m_246326_(ModSpawnEggs.WAILER_EGG.get());
                                output.m_246326_(ModSpawnEggs.THE_UNKNOWN_EGG.get());
                                output.m_246326_(ModSpawnEggs.THE_ANOMALY_EGG.get());
                            })
                            .m_257652_());

    /**
     * Must be called with the mod event bus before the registry events fire, otherwise the tab is
     * never added.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_TABS.register(modEventBus);
    }
}
