// Stand-in for Minecraft's TieredItem: an item made of a tool material, worn out after the tier's uses.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
    }
}
