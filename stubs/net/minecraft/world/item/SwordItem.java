// Stand-in for Minecraft's SwordItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends TieredItem {
    private final float attackDamage;

    /**
     * speed is ignored here; vanilla uses it for the attack-speed modifier.
     */
    public SwordItem(Tier tier, int damage, float speed, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = damage + tier.m_6631_();
    }

    public float m_43299_() { return attackDamage; } // getDamage

    @Override
    public float attackDamage() { return attackDamage; }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1);
        return true;
    }
}
