// Stand-in for Minecraft's Inventory: a player's 36 main slots (0-8 the hotbar), 4 armour slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int MAIN_SIZE = 36, ARMOR_SIZE = 4, OFFHAND_SLOT = 40;

    public final Player f_35978_; // player
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(MAIN_SIZE, ItemStack.f_41583_)); // items
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(ARMOR_SIZE, ItemStack.f_41583_)); // armor
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_)); // offhand
    public int f_35977_; // selected hotbar slot
    private int timesChanged;

    public Inventory(Player player) { this.f_35978_ = player; }

    public int m_6643_() { return MAIN_SIZE + ARMOR_SIZE + 1; } // getContainerSize

    private List<ItemStack> listFor(int slot) {
        return slot < MAIN_SIZE ? f_35974_ : slot < MAIN_SIZE + ARMOR_SIZE ? f_35975_ : f_35976_;
    }

    private int indexIn(int slot) {
        return slot < MAIN_SIZE ? slot : slot < MAIN_SIZE + ARMOR_SIZE ? slot - MAIN_SIZE : slot - MAIN_SIZE - ARMOR_SIZE;
    }

    /**
     * A slot below 0 or above 40 throws here; Minecraft's inventory gives an empty stack.
     */
    public ItemStack m_8020_(int slot) { return listFor(slot).get(indexIn(slot)); } // getItem

    public void m_6836_(int slot, ItemStack stack) { // setItem
        listFor(slot).set(indexIn(slot), stack);
        // Bumps the change count; Minecraft's setItem does not, so replaceWith here adds 41
        // changes.
        m_6596_();
    }

    /**
     * Any main index is read; Minecraft gives an empty stack when the selection is outside hotbar
     * slots 0-8.
     */
    public ItemStack m_36056_() { return f_35974_.get(f_35977_); } // getSelected

    /** Merges into stacks of the same item first, then fills empty main slots; true if anything went in. */
    public boolean m_36054_(ItemStack stack) { // add
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        // Minecraft tries the selected slot and then the offhand before the main slots.
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            ItemStack here = f_35974_.get(i);
            if (!here.m_41619_() && sameItemSameTags(here, stack) && here.m_41613_() < here.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                here.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        if (stack.m_41613_() != before) m_6596_();
        return stack.m_41613_() != before;
    }

    private static boolean sameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && String.valueOf(a.m_41783_()).equals(String.valueOf(b.m_41783_()));
    }

    public void m_6596_() { timesChanged++; } // setChanged
    public int m_36072_() { return timesChanged; } // getTimesChanged

    public boolean m_7983_() { // isEmpty
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    /** Drops every stack at the player and empties the slots. */
    public void m_36071_() { // dropAll
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_()) {
                f_35978_.m_19983_(stack);
                listFor(i).set(indexIn(i), ItemStack.f_41583_);
            }
        }
    }

    public void m_36006_(Inventory other) { // replaceWith
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i));
        f_35977_ = other.f_35977_;
    }
}
