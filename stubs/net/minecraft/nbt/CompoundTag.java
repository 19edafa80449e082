// Stand-in for Minecraft's CompoundTag: a named-value map.
package net.minecraft.nbt;

public class CompoundTag implements Tag {
}
