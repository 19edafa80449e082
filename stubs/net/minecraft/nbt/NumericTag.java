// Stand-in for Minecraft's numeric tags (byte, int, long, float, double), told apart by type id.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final byte id;
    final Number value;

    NumericTag(int id, Number value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte m_7060_() { return id; }

    @Override
    public Tag m_6426_() { return this; } // immutable

    @Override
    public String toString() { return value + (id == 1 ? "b" : id == 4 ? "L" : id == 5 ? "f" : id == 6 ? "d" : ""); }
}
