// Stand-in for Minecraft's BlockTags: the vanilla block tags the mod checks, with their vanilla contents.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    private static final List<String> WOODS =
            List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry");
    private static final List<String> COLORS = List.of("white", "orange", "magenta", "light_blue", "yellow", "lime",
            "pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black");

    public static final TagKey<Block> f_13089_ = tag("wool", each(COLORS, "%s_wool")); // WOOL
    public static final TagKey<Block> f_13090_ = tag("planks", each(WOODS, "%s_planks"), "bamboo_planks", "crimson_planks",
            "warped_planks"); // PLANKS
    public static final TagKey<Block> f_13106_ = tag("logs", each(WOODS, "%s_log", "stripped_%s_log", "%s_wood",
            "stripped_%s_wood"), "crimson_stem", "warped_stem"); // LOGS
    public static final TagKey<Block> f_13035_ = tag("leaves", each(WOODS, "%s_leaves"), "azalea_leaves",
            "flowering_azalea_leaves"); // LEAVES
    public static final TagKey<Block> f_13041_ = tag("flowers", List.of(), "dandelion", "poppy", "blue_orchid", "allium",
            "azure_bluet", "red_tulip", "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower",
            "lily_of_the_valley", "wither_rose", "torchflower", "sunflower", "lilac", "rose_bush", "peony"); // FLOWERS
    public static final TagKey<Block> f_13103_ = tag("doors", each(WOODS, "%s_door"), "bamboo_door", "crimson_door",
            "warped_door", "iron_door"); // DOORS
    public static final TagKey<Block> f_13038_ = tag("beds", each(COLORS, "%s_bed")); // BEDS

    private static List<String> each(List<String> names, String... patterns) {
        List<String> out = new java.util.ArrayList<>();
        for (String n : names) for (String p : patterns) out.add(String.format(p, n));
        return out;
    }

    /**
     * Members are fixed here when the class loads, unlike Minecraft, where a block tag key holds
     * no members and a tag's contents come from the loaded data packs.
     */
    private static TagKey<Block> tag(String name, List<String> ids, String... more) {
        Set<ResourceLocation> members = new HashSet<>();
        for (String id : ids) members.add(new ResourceLocation("minecraft", id));
        for (String id : more) members.add(new ResourceLocation("minecraft", id));
        return new TagKey<>(new ResourceLocation("minecraft", name), members);
    }
}
