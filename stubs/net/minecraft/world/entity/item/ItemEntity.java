// Stand-in for Minecraft's ItemEntity: a dropped stack, picked up by a player who comes near.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends net.minecraft.world.entity.Entity {
    private static final int PICKUP_DELAY = 10, LIFETIME = 6000;
    private ItemStack stack = ItemStack.f_41583_;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; } // getItem
    public void m_32045_(ItemStack stack) { this.stack = stack; } // setItem

    @Override
    protected void m_8097_() { } // defineSynchedData

    /**
     * Only the age is saved; Minecraft's item entity also saves its stack, health and pickup
     * delay.
     */
    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128405_("Age", age); } // addAdditionalSaveData

    @Override
    protected void m_7378_(CompoundTag tag) { age = tag.m_128451_("Age"); } // readAdditionalSaveData

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (++age >= LIFETIME || stack.m_41619_()) {
            m_146870_();
            return;
        }
        if (age < PICKUP_DELAY) return;
        // The item polls for the nearest player within 1.5 blocks; in Minecraft the player's tick
        // collects items touching its slightly grown box.
        Player player = m_9236_().m_45930_(this, 1.5);
        if (player != null && player.m_6084_() && !player.m_5833_()) {
            player.m_150109_().m_36054_(stack);
            if (stack.m_41619_()) m_146870_();
        }
    }
}
