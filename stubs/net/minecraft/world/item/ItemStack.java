// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; } // isEmpty

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem

    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount

    public void m_41764_(int n) { count = n; } // setCount

    public void m_41769_(int n) { count += n; } // grow

    public void m_41774_(int n) { count -= n; } // shrink

    public InteractionResult m_41661_(UseOnContext context) { return m_41720_().m_6225_(context); } // useOn

    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize

    public CompoundTag m_41783_() { return tag; } // getTag

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); } // getDamageValue

    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); } // setDamageValue

    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage

    /** Wears a stack with durability by amount; worn out, it breaks (the stack empties). */
    public void hurtAndBreak(int amount) {
        // Every call wears the stack by the full amount here; vanilla's hurtAndBreak leaves
        // creative players' stacks alone, skips unbreakable ones and lets Unbreaking cancel points
        // of wear.
        if (m_41776_() <= 0) return;
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            m_41774_(1);
            m_41721_(0);
        }
    }

    public Rarity m_41791_() { return m_41720_().m_41460_(this); } // getRarity

    public Component m_41786_() { return m_41720_().m_7626_(this); } // getHoverName

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
