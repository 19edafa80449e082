// Stand-in for Minecraft's CompoundTag: a named-value map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keys here come back in insertion order, but Minecraft keeps them in a HashMap, so its order
     * differs.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); } // put

    public void m_128405_(String key, int value) { tags.put(key, new NumericTag(3, value)); } // putInt

    public void m_128356_(String key, long value) { tags.put(key, new NumericTag(4, value)); } // putLong

    public void m_128350_(String key, float value) { tags.put(key, new NumericTag(5, value)); } // putFloat

    public void m_128347_(String key, double value) { tags.put(key, new NumericTag(6, value)); } // putDouble

    public void m_128379_(String key, boolean value) { tags.put(key, new NumericTag(1, (byte) (value ? 1 : 0))); } // putBoolean

    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); } // putString

    public void m_128388_(String key, long[] value) { tags.put(key, new LongArrayTag(value)); } // putLongArray

    public Tag m_128423_(String key) { return tags.get(key); } // get

    public byte m_128435_(String key) { Tag t = tags.get(key); return t == null ? 0 : t.m_7060_(); } // getTagType

    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains

    public boolean m_128425_(String key, int type) { // contains with a type id; 99 = any number
        byte id = m_128435_(key);
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.value : 0;
    }

    /**
     * A negative float or double read as an int truncates here (-1.5 gives -1); Minecraft floors
     * it (-2).
     */
    public int m_128451_(String key) { return number(key).intValue(); } // getInt

    public long m_128454_(String key) { return number(key).longValue(); } // getLong

    public float m_128457_(String key) { return number(key).floatValue(); } // getFloat

    public double m_128459_(String key) { return number(key).doubleValue(); } // getDouble

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; } // getBoolean

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; } // getString

    public long[] m_128467_(String key) { return tags.get(key) instanceof LongArrayTag a ? a.value : new long[0]; } // getLongArray

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound

    public ListTag m_128437_(String key, int type) { // getList of elements with the type id
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
    }

    public void m_128473_(String key) { tags.remove(key); } // remove

    public Set<String> m_128431_() { return tags.keySet(); } // getAllKeys

    public boolean m_128456_() { return tags.isEmpty(); } // isEmpty

    @Override
    public byte m_7060_() { return 10; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    /**
     * Keys are written bare even when they hold spaces or quotes; Minecraft quotes such keys.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
