/*
 * Declares the syberia items as deferred entries on ITEMS: plain and custom items, four dimension
 * keys each bound to a DimensionTravel.Destination, and one BlockItem per ModBlocks entry. Every
 * supplier runs only when the item registry fires. That is why the block items can call ModBlocks
 * get() inside their lambdas: blocks are registered before items, so those lookups already
 * resolve. Each BlockItem id is the field name of the block it wraps, in lower case.
 */
package com.syberia.registry;

import com.syberia.item.ButcherKnifeItem;
import com.syberia.item.DimensionKeyItem;
import com.syberia.item.KeepsakeItem;
import com.syberia.item.TornNoteItem;
import com.syberia.world.dim.DimensionTravel;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds every item of the syberia namespace. ITEMS must stay above the entries, since each
 * static initialiser calls ITEMS.register in declaration order.
 */
public class ModItems {
    /**
     * Registering a second entry under an id already used here throws, so every string passed to
     * ITEMS.register below must be unique within this register.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "syberia");

    // ── Core items ──────────────────────────────────────────────────────────
    public static final RegistryObject<Item> ECHO_SHARD =
            ITEMS.register("echo_shard", () -> new Item(new Item.Properties()));

    /**
     * Uses m_41487_(16), whereas the keepsake and the four keys pass 1.
     */
    public static final RegistryObject<TornNoteItem> TORN_NOTE =
            ITEMS.register("torn_note", () -> new TornNoteItem(new Item.Properties().m_41487_(16)));

    /**
     * The constructor reference itself is the supplier, so ButcherKnifeItem needs an accessible
     * no-argument constructor and chooses its own Item.Properties, unlike the entries that build
     * them here.
     */
    public static final RegistryObject<ButcherKnifeItem> BUTCHER_KNIFE =
            ITEMS.register("butcher_knife", ButcherKnifeItem::new);

    /**
     * Same m_41487_(1) and Rarity.RARE pair as the first three dimension keys, but a KeepsakeItem
     * with no destination.
     */
    public static final RegistryObject<KeepsakeItem> KEEPSAKE =
            ITEMS.register("keepsake", () -> new KeepsakeItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    // ── Dimension Travel Items ──────────────────────────────────────────────
    public static final RegistryObject<DimensionKeyItem> HOLLOW_KEY =
            ITEMS.register("hollow_key", () -> new DimensionKeyItem(
                    DimensionTravel.Destination.HOLLOW, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * The key items share one DimensionKeyItem class and differ only in the Destination passed in,
     * so a key for another destination is one more entry of this shape with its own id.
     */
    public static final RegistryObject<DimensionKeyItem> MEMORY_KEY =
            ITEMS.register("memory_key", () -> new DimensionKeyItem(
                    DimensionTravel.Destination.MEMORY, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * The id is flower_key while the constant is FLOWER_ROOMS; ids and enum names need not match,
     * because only the string passed to register becomes the item id.
     */
    public static final RegistryObject<DimensionKeyItem> FLOWER_KEY =
            ITEMS.register("flower_key", () -> new DimensionKeyItem(
                    DimensionTravel.Destination.FLOWER_ROOMS, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * Same construction as the other keys, except Rarity.EPIC in place of Rarity.RARE.
     */
    public static final RegistryObject<DimensionKeyItem> HUB_KEY =
            ITEMS.register("hub_key", () -> new DimensionKeyItem(
                    DimensionTravel.Destination.HUB, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    // ── Block items ─────────────────────────────────────────────────────────
    public static final RegistryObject<BlockItem> ECHO_STONE_ITEM =
            ITEMS.register("echo_stone", () -> new BlockItem(ModBlocks.ECHO_STONE.get(), new Item.Properties()));

    /**
     * The block is looked up inside the lambda. Calling ModBlocks.DRIED_FLESH.get() at field
     * initialisation would run before the block registry has filled that RegistryObject.
     */
    public static final RegistryObject<BlockItem> DRIED_FLESH_ITEM =
            ITEMS.register("dried_flesh", () -> new BlockItem(ModBlocks.DRIED_FLESH.get(), new Item.Properties()));

    public static final RegistryObject<BlockItem> BLOODSTONE_ITEM =
            ITEMS.register("bloodstone", () -> new BlockItem(ModBlocks.BLOODSTONE.get(), new Item.Properties()));

    public static final RegistryObject<BlockItem> WEEPING_PLANKS_ITEM =
            ITEMS.register("weeping_planks", () -> new BlockItem(ModBlocks.WEEPING_PLANKS.get(), new Item.Properties()));

    public static final RegistryObject<BlockItem> ASH_BLOCK_ITEM =
            ITEMS.register("ash_block", () -> new BlockItem(ModBlocks.ASH_BLOCK.get(), new Item.Properties()));

    /**
     * The memory_ entries from here on mirror ModBlocks blocks one to one. Each block used must be
     * registered on its own register, or get() fails when the item supplier runs.
     */
    public static final RegistryObject<BlockItem> MEMORY_STONE_ITEM =
            ITEMS.register("memory_stone", () -> new BlockItem(ModBlocks.MEMORY_STONE.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_COBBLESTONE_ITEM =
            ITEMS.register("memory_cobblestone",
                    () -> new BlockItem(ModBlocks.MEMORY_COBBLESTONE.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_DIRT_ITEM =
            ITEMS.register("memory_dirt", () -> new BlockItem(ModBlocks.MEMORY_DIRT.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_GRASS_ITEM =
            ITEMS.register("memory_grass", () -> new BlockItem(ModBlocks.MEMORY_GRASS.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_SAND_ITEM =
            ITEMS.register("memory_sand", () -> new BlockItem(ModBlocks.MEMORY_SAND.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_SANDSTONE_ITEM =
            ITEMS.register("memory_sandstone",
                    () -> new BlockItem(ModBlocks.MEMORY_SANDSTONE.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_GRAVEL_ITEM =
            ITEMS.register("memory_gravel", () -> new BlockItem(ModBlocks.MEMORY_GRAVEL.get(), new Item.Properties()));
    /**
     * Even the bedrock block gets a BlockItem, so it can be held and placed like the other memory
     * blocks.
     */
    public static final RegistryObject<BlockItem> MEMORY_BEDROCK_ITEM =
            ITEMS.register("memory_bedrock",
                    () -> new BlockItem(ModBlocks.MEMORY_BEDROCK.get(), new Item.Properties()));

    /**
     * The log, planks and leaves items use default Item.Properties with no extra calls.
     */
    public static final RegistryObject<BlockItem> MEMORY_LOG_ITEM =
            ITEMS.register("memory_log", () -> new BlockItem(ModBlocks.MEMORY_LOG.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_PLANKS_ITEM =
            ITEMS.register("memory_planks",
                    () -> new BlockItem(ModBlocks.MEMORY_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_LEAVES_ITEM =
            ITEMS.register("memory_leaves",
                    () -> new BlockItem(ModBlocks.MEMORY_LEAVES.get(), new Item.Properties()));

    /**
     * The five ore items use plain Item.Properties, so they keep the default stack size and
     * rarity.
     */
    public static final RegistryObject<BlockItem> MEMORY_COAL_ORE_ITEM =
            ITEMS.register("memory_coal_ore",
                    () -> new BlockItem(ModBlocks.MEMORY_COAL_ORE.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_IRON_ORE_ITEM =
            ITEMS.register("memory_iron_ore",
                    () -> new BlockItem(ModBlocks.MEMORY_IRON_ORE.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_GOLD_ORE_ITEM =
            ITEMS.register("memory_gold_ore",
                    () -> new BlockItem(ModBlocks.MEMORY_GOLD_ORE.get(), new Item.Properties()));
    public static final RegistryObject<BlockItem> MEMORY_REDSTONE_ORE_ITEM =
            ITEMS.register("memory_redstone_ore",
                    () -> new BlockItem(ModBlocks.MEMORY_REDSTONE_ORE.get(), new Item.Properties()));
    /**
     * Any block item added after this one still relies on its ModBlocks entry being registered
     * before items.
     */
    public static final RegistryObject<BlockItem> MEMORY_DIAMOND_ORE_ITEM =
            ITEMS.register("memory_diamond_ore",
                    () -> new BlockItem(ModBlocks.MEMORY_DIAMOND_ORE.get(), new Item.Properties()));
}
