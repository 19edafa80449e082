// Stand-in for Minecraft's LongArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag implements Tag {
    final long[] value;

    LongArrayTag(long[] value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() { return 12; }

    @Override
    public Tag m_6426_() { return new LongArrayTag(value.clone()); }

    /**
     * Writes [L;1, 2]; Minecraft writes [L;1L,2L].
     */
    @Override
    public String toString() { return "[L;" + Arrays.toString(value).replaceAll("[\\[\\]]", "") + "]"; }
}
