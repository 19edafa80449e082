package com.syberia.item;

import net.minecraft.world.item.Item;

/**
 * Something that belonged to one of them. Found at the heart of graves and in the castle's
 * chests; it does nothing but be kept.
 */
public class KeepsakeItem extends Item {

    /**
     * Overrides nothing, so it keeps all default Item behaviour under the given properties.
     */
    public KeepsakeItem(Item.Properties properties) {
        super(properties);
    }
}
