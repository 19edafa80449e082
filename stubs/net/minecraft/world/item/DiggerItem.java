// Stand-in for Minecraft's DiggerItem: a digging tool (pickaxe, shovel, axe).
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    public DiggerItem(float damage, float speed, Tier tier, Item.Properties properties) {
        super(tier, properties);
    }
}
