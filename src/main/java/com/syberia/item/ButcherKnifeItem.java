/*
 * Configures an iron-tier SwordItem with damage modifier 9 and speed modifier -3.0, a stack size
 * of one and uncommon rarity, and makes m_6832_ answer false for every pair of stacks.
 */
package com.syberia.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

public class ButcherKnifeItem extends SwordItem {

    public ButcherKnifeItem() {
        super(Tiers.IRON, 9, -3.0f,
                new Item.Properties()
                        // One only.
                        .m_41487_(1)
                        .m_41497_(Rarity.UNCOMMON));
    }

    // Cannot be repaired.
    @Override
    public boolean m_6832_(ItemStack oldStack, ItemStack newStack) {
        return false;
    }
}
