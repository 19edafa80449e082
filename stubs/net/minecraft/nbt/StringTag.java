// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag m_129297_(String value) { return new StringTag(value); } // valueOf

    public String m_7916_() { return value; } // getAsString

    @Override
    public byte m_7060_() { return 8; }

    @Override
    public Tag m_6426_() { return this; } // immutable

    /**
     * Always double-quotes; Minecraft single-quotes text with double quotes only.
     */
    @Override
    public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
