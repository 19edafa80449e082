// Stand-in for Minecraft's DiggerItem: a digging tool (pickaxe, shovel, axe).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class DiggerItem extends TieredItem {
    private final float attackDamage;

    public DiggerItem(float damage, float speed, Tier tier, Item.Properties properties) {
        super(tier, properties);
        // The speed argument is dropped; Minecraft makes it the item's attack speed modifier.
        this.attackDamage = damage + tier.m_6631_();
    }

    @Override
    public float attackDamage() { return attackDamage; }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(2);
        return true;
    }
}
