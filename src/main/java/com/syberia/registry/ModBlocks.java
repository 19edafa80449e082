/*
 * Declares the mod's blocks through a deferred register under the "syberia" namespace. Each entry
 * is a supplier, so a Block is only constructed when the register fires on the event bus, and the
 * matching RegistryObject resolves after that. Properties differ only in the values passed to the
 * builder chain, such as the MapColor constant, the SoundType and the PushReaction, so two blocks
 * can be told apart by those calls alone.
 */
package com.syberia.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Apart from the first five blocks, the Memory set follows: stone, cobblestone, dirt, grass, sand,
 * sandstone, gravel, bedrock, planks, leaves and the five ores are plain Block instances, while
 * MEMORY_LOG is typed as RotatedPillarBlock so callers get that subtype from get(). MEMORY_LEAVES
 * is the only block given the m_60955_ call and two predicates that return false for every state
 * and position.
 */
public class ModBlocks {
    /**
     * Entries only reach the game once BLOCKS is registered on the mod event bus; calling get() on
     * any RegistryObject here before that throws.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "syberia");

    /**
     * Shares SoundType.f_154677_ and PushReaction.BLOCK with BLOODSTONE, so a piston cannot move
     * it; the two differ in the m_60978_ value, 2.5 here against 4.0 there.
     */
    public static final RegistryObject<Block> ECHO_STONE = BLOCKS.register("echo_stone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_154677_)
                    .m_60978_(2.5f)
                    .m_278166_(PushReaction.BLOCK)));

    /**
     * PushReaction.DESTROY makes a piston break this block instead of moving it, the same as for
     * WEEPING_PLANKS and ASH_BLOCK.
     */
    public static final RegistryObject<Block> DRIED_FLESH = BLOCKS.register("dried_flesh",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60918_(SoundType.f_56750_)
                    .m_60978_(0.6f)
                    .m_278166_(PushReaction.DESTROY)));

    /**
     * Uses the same MapColor constant as DRIED_FLESH but the sound and push reaction of
     * ECHO_STONE.
     */
    public static final RegistryObject<Block> BLOODSTONE = BLOCKS.register("bloodstone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60918_(SoundType.f_154677_)
                    .m_60978_(4.0f)
                    .m_278166_(PushReaction.BLOCK)));

    /**
     * Uses SoundType.f_56736_, the same sound given later to MEMORY_LOG and MEMORY_PLANKS.
     */
    public static final RegistryObject<Block> WEEPING_PLANKS = BLOCKS.register("weeping_planks",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60918_(SoundType.f_56736_)
                    .m_60978_(1.5f)
                    .m_278166_(PushReaction.DESTROY)));

    /**
     * Has the lowest m_60978_ value of the first five blocks, 0.3, and shares SoundType.f_56746_
     * with MEMORY_SAND.
     */
    public static final RegistryObject<Block> ASH_BLOCK = BLOCKS.register("ash_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56746_)
                    .m_60978_(0.3f)
                    .m_278166_(PushReaction.DESTROY)));

    // ── Memory Biome Blocks ───────────────────────────────────────────────────

    /** Corrupted stone with a cold, static-filled feel. */
    public static final RegistryObject<Block> MEMORY_STONE = BLOCKS.register("memory_stone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(1.5f, 6.0f)
                    .m_60999_()));

    /** Cobbled variant of memory stone. */
    public static final RegistryObject<Block> MEMORY_COBBLESTONE = BLOCKS.register("memory_cobblestone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60999_()));

    /** Dark dirt with a faded, hollow look. */
    public static final RegistryObject<Block> MEMORY_DIRT = BLOCKS.register("memory_dirt",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283762_)
                    .m_60918_(SoundType.f_56739_)
                    .m_60978_(0.5f)));

    /** Withered, color-drained grass surface. */
    public static final RegistryObject<Block> MEMORY_GRASS = BLOCKS.register("memory_grass",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283824_)
                    .m_60918_(SoundType.f_56740_)
                    .m_60978_(0.6f)));

    /** Fine corrupted sand. */
    public static final RegistryObject<Block> MEMORY_SAND = BLOCKS.register("memory_sand",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60918_(SoundType.f_56746_)
                    .m_60978_(0.5f)));

    /** Sandstone-like block of the Memory biome. */
    public static final RegistryObject<Block> MEMORY_SANDSTONE = BLOCKS.register("memory_sandstone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60978_(0.8f)
                    .m_60999_()));

    /** Corrupted gravel. */
    public static final RegistryObject<Block> MEMORY_GRAVEL = BLOCKS.register("memory_gravel",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56739_)
                    .m_60978_(0.6f)));

    /** A fragment of the foundational layer of the Memory. */
    public static final RegistryObject<Block> MEMORY_BEDROCK = BLOCKS.register("memory_bedrock",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_222994_()
                    .m_278166_(PushReaction.BLOCK)));

    /** Pale, polished log wood with a faded hollow look. */
    public static final RegistryObject<RotatedPillarBlock> MEMORY_LOG = BLOCKS.register("memory_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60918_(SoundType.f_56736_)
                    .m_60978_(2.0f)));

    /** Corrupted planks built from memory log wood. */
    public static final RegistryObject<Block> MEMORY_PLANKS = BLOCKS.register("memory_planks",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60918_(SoundType.f_56736_)
                    .m_60913_(2.0f, 3.0f)));

    /** Non-occluding hollow leaves. */
    public static final RegistryObject<Block> MEMORY_LEAVES = BLOCKS.register("memory_leaves",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60918_(SoundType.f_56740_)
                    .m_60978_(0.2f)
                    .m_60955_()
                    .m_60971_((state, world, pos) -> false)
                    .m_60960_((state, world, pos) -> false)));

    // ── Memory Biome Ore Blocks ──────────────────────────────────────────────

    public static final RegistryObject<Block> MEMORY_COAL_ORE = BLOCKS.register("memory_coal_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(3.0f, 3.0f)
                    .m_60999_()));

    /**
     * The five ore blocks are built from identical property chains and differ only by registry id,
     * so a change meant for all of them must be made in each entry.
     */
    public static final RegistryObject<Block> MEMORY_IRON_ORE = BLOCKS.register("memory_iron_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(3.0f, 3.0f)
                    .m_60999_()));

    /**
     * Same properties as the other Memory ores, including the m_60913_ pair 3.0, 3.0.
     */
    public static final RegistryObject<Block> MEMORY_GOLD_ORE = BLOCKS.register("memory_gold_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(3.0f, 3.0f)
                    .m_60999_()));

    /**
     * Same properties as the other Memory ores.
     */
    public static final RegistryObject<Block> MEMORY_REDSTONE_ORE = BLOCKS.register("memory_redstone_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(3.0f, 3.0f)
                    .m_60999_()));

    /**
     * Same properties as the other Memory ores.
     */
    public static final RegistryObject<Block> MEMORY_DIAMOND_ORE = BLOCKS.register("memory_diamond_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(3.0f, 3.0f)
                    .m_60999_()));

}
