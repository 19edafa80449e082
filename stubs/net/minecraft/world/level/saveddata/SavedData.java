// Stand-in for Minecraft's SavedData: a named piece of per-level data saved as NBT.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag); // save

    public void m_77762_() { dirty = true; } // setDirty

    public boolean m_77764_() { return dirty; } // isDirty
}
