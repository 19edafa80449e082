// Stand-in for Minecraft's Item: an item type with its stack size, durability and rarity.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    static final Map<Block, Item> BY_BLOCK = new ConcurrentHashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
    }

    public static Item m_41439_(Block block) { return BY_BLOCK.getOrDefault(block, Items.f_41852_); } // byBlock

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText

    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; } // isValidRepairItem

    /** The attack damage a held stack of this item adds to its holder's. */
    public float attackDamage() { return 0.0F; }

    /** After a hit with a stack of this item landed: a weapon or tool wears here. */
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public int m_41459_() { return maxStackSize; } // getMaxStackSize

    public int m_41462_() { return maxDamage; } // getMaxDamage

    public Rarity m_41460_(ItemStack stack) { return rarity; } // getRarity

    public String m_5524_() { // getDescriptionId
        // Vanilla builds this with slashes in the path turned into dots and gives an unregistered
        // item an unregistered_sadface id; here the path is kept as it is and an unregistered item
        // reads item.unregistered.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); } // getName

    /**
     * Vanilla shows only the id's path, such as air; here the full id prints, or null when the
     * item is unregistered.
     */
    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) { // stacksTo
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; } // durability

        public Properties m_41499_(int damage) { return maxDamage == 0 ? m_41503_(damage) : this; } // defaultDurability

        public Properties m_41497_(Rarity r) { rarity = r; return this; } // rarity
    }
}
