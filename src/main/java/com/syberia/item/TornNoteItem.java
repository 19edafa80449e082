package com.syberia.item;

import net.minecraft.world.item.Item;

/**
 * A scrap of paper left in graves, chests and the Hollow house. Only ever found, never used.
 */
public class TornNoteItem extends Item {

    /**
     * Overrides nothing, so it keeps all default Item behaviour under the given properties.
     */
    public TornNoteItem(Item.Properties properties) {
        super(properties);
    }
}
