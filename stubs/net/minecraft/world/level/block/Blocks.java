// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered under minecraft: ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Sound and map color are never set here, so every block keeps the stone sound; Minecraft gives
 * dirt, grass block and planks their own sounds.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(props(0, 0).air().m_222994_()));
    public static final Block f_50069_ = register("stone", new Block(props(1.5F, 6).m_60999_()));
    public static final Block f_50752_ = register("bedrock", new Block(props(-1, 3600000).m_222994_()));
    public static final Block f_50493_ = register("dirt", new Block(props(0.5F, 0.5F)));
    public static final Block f_50440_ = register("grass_block", new Block(props(0.6F, 0.6F)));
    public static final Block f_50599_ = register("podzol", new Block(props(0.5F, 0.5F)));
    public static final Block f_50546_ = register("coarse_dirt", new Block(props(0.5F, 0.5F)));
    public static final Block f_50129_ = register("clay", new Block(props(0.6F, 0.6F)));
    public static final Block f_50652_ = register("cobblestone", new Block(props(2, 6).m_60999_()));
    public static final Block f_152496_ = register("tuff", new Block(props(1.5F, 6).m_60999_()));
    public static final Block f_152551_ = register("cobbled_deepslate", new Block(props(3.5F, 6).m_60999_()));
    public static final Block f_152555_ = register("polished_deepslate", new Block(props(3.5F, 6).m_60999_()));
    public static final Block f_152559_ = register("deepslate_tiles", new Block(props(3.5F, 6).m_60999_()));
    public static final Block f_50222_ = register("stone_bricks", new Block(props(1.5F, 6).m_60999_()));
    public static final Block f_50224_ = register("cracked_stone_bricks", new Block(props(1.5F, 6).m_60999_()));
    public static final Block f_50225_ = register("mossy_stone_bricks", new Block(props(1.5F, 6).m_60999_()));
    public static final Block f_50505_ = register("black_concrete", new Block(props(1.8F, 1.8F).m_60999_()));
    public static final Block f_50542_ = register("light_gray_concrete_powder", new Block(props(0.5F, 0.5F)));
    public static final Block f_50387_ = register("spruce_planks", new Block(props(2, 3)));
    public static final Block f_50745_ = register("dark_oak_planks", new Block(props(2, 3)));
    public static final Block f_50058_ = register("glass", new Block(props(0.3F, 0.3F).m_60955_()));
    public static final Block f_50091_ = register("crafting_table", new Block(props(2.5F, 2.5F)));
    /**
     * The furnace is a plain block here, without the facing and lit properties Minecraft's furnace
     * has.
     */
    public static final Block f_50094_ = register("furnace", new Block(props(3.5F, 3.5F).m_60999_()));
    public static final Block f_50616_ = register("scaffolding", new Block(props(0, 0).m_60955_().partial()));

    public static final Block f_50004_ = register("dark_oak_log", new RotatedPillarBlock(props(2, 2)));
    public static final Block f_50010_ = register("stripped_oak_log", new RotatedPillarBlock(props(2, 2)));
    /**
     * Fences and walls are plain blocks with no state properties here; Minecraft's carry side
     * connections and a waterlogged property.
     */
    public static final Block f_50132_ = register("oak_fence", new Block(props(2, 3).partial()));
    public static final Block f_50274_ = register("cobblestone_wall", new Block(props(2, 6).m_60999_().partial()));
    public static final Block f_152554_ = register("cobbled_deepslate_wall", new Block(props(3.5F, 6).m_60999_().partial()));
    public static final Block f_152558_ = register("polished_deepslate_wall", new Block(props(3.5F, 6).m_60999_().partial()));
    public static final Block f_152560_ = register("deepslate_tile_stairs", new StairBlock(props(3.5F, 6).m_60999_()));
    public static final Block f_50600_ = register("cobblestone_slab", new SlabBlock(props(2, 6).m_60999_()));
    public static final Block f_50602_ = register("spruce_slab", new SlabBlock(props(2, 3)));
    public static final Block f_152561_ = register("deepslate_tile_slab", new SlabBlock(props(3.5F, 6).m_60999_()));
    public static final Block f_50154_ = register("oak_door", new DoorBlock(props(3, 3)));
    public static final Block f_50155_ = register("ladder", new LadderBlock(props(0.4F, 0.4F)));
    public static final Block f_50066_ = register("white_bed", new BedBlock(props(0.2F, 0.2F)));
    public static final Block f_50087_ = register("chest", new ChestBlock(props(2.5F, 2.5F)));
    public static final Block f_50095_ = register("oak_sign", new StandingSignBlock(props(1, 1)));
    public static final Block f_50153_ = register("dark_oak_sign", new StandingSignBlock(props(1, 1)));

    public static final Block f_50081_ = register("torch", new Block(props(0, 0).m_60910_().m_60953_(s -> 14)));
    public static final Block f_50082_ = register("wall_torch", new WallTorchBlock(props(0, 0).m_60953_(s -> 14)));
    public static final Block f_50139_ = register("soul_torch", new Block(props(0, 0).m_60910_().m_60953_(s -> 10)));
    public static final Block f_50140_ = register("soul_wall_torch", new WallTorchBlock(props(0, 0).m_60953_(s -> 10)));
    /**
     * Lanterns here have no hanging or waterlogged property, which Minecraft's lanterns have.
     */
    public static final Block f_50681_ = register("lantern", new Block(props(3.5F, 3.5F).small().m_60955_().m_60953_(s -> 15)));
    public static final Block f_50682_ = register("soul_lantern", new Block(props(3.5F, 3.5F).small().m_60955_().m_60953_(s -> 10)));
    public static final Block f_152482_ = register("candle", new CandleBlock(props(0.1F, 0.1F).m_60955_()));

    public static final Block f_50034_ = register("grass", new Block(props(0, 0).m_60910_()));
    public static final Block f_50112_ = register("poppy", new Block(props(0, 0).m_60910_()));
    /**
     * Water and lava carry no level property here, unlike Minecraft's liquid blocks.
     */
    public static final Block f_49990_ = register("water", new LiquidBlock(FluidState.WATER, props(100, 100)));
    public static final Block f_49991_ = register("lava", new LiquidBlock(FluidState.LAVA, props(100, 100).m_60953_(s -> 15)));

    private static Properties props(float destroyTime, float resistance) {
        return Properties.m_284310_().m_60913_(destroyTime, resistance);
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
