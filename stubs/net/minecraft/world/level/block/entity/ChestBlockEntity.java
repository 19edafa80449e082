// Stand-in for Minecraft's ChestBlockEntity: 27 slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slots are never saved here; Minecraft's chest writes them to NBT as an Items list.
 */
public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int m_6643_() { return items.length; } // getContainerSize

    public ItemStack m_8020_(int slot) { return items[slot]; } // getItem

    public void m_6836_(int slot, ItemStack stack) { // setItem
        items[slot] = stack;
        if (stack.m_41613_() > 64) stack.m_41764_(64);
        m_6596_();
    }
}
