// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under minecraft: ids.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42000_ = register("torch", new BlockItem(Blocks.f_50081_, new Item.Properties()));
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42436_ = register("string", new Item(new Item.Properties()));
    public static final Item f_41940_ = register("cobweb", new Item(new Item.Properties()));
    public static final Item f_41951_ = register("dead_bush", new Item(new Item.Properties()));
    public static final Item f_42678_ = register("skeleton_skull", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42710_ = register("music_disc_11", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    public static final Item f_42384_ = register("iron_shovel", new DiggerItem(1.5F, -3.0F, Tiers.IRON, new Item.Properties()));
    public static final Item f_42385_ = register("iron_pickaxe", new DiggerItem(1, -2.8F, Tiers.IRON, new Item.Properties()));
    public static final Item f_42615_ = register("written_book", new Item(new Item.Properties().m_41487_(16)) {
        @Override
        public Component m_7626_(ItemStack stack) { // a signed book shows its title
            var tag = stack.m_41783_();
            // A title that is present but empty gives an empty name here; vanilla's written book
            // falls back to the default name when the title is blank.
            return tag != null && tag.m_128441_("title") ? Component.m_237113_(tag.m_128461_("title")) : super.m_7626_(stack);
        }
    });

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
