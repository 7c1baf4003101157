// Stand-in for Minecraft's CompoundTag, written for this mod's tests and example; not the host's code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Keeps real values by key; numbers are stored as boxed Java values. */
public class CompoundTag implements Tag {
    private record Value(Object value, byte id) implements Tag {
        @Override
        public byte getId() {
            return id;
        }

        @Override
        public Tag copy() {
            return this;
        }
    }

    /**
     * A LinkedHashMap keeps keys in insertion order; Minecraft's compound uses a HashMap, so its
     * key order is not fixed.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof Value v && v.value() instanceof UUID;
    }

    private Object raw(String key) {
        return tags.get(key) instanceof Value v ? v.value() : null;
    }

    private Number number(String key) {
        return raw(key) instanceof Number n ? n : 0;
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new Value((byte) (value ? 1 : 0), (byte) 1));
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new Value(value, (byte) 1));
    }

    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new Value(value, (byte) 3));
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new Value(value, (byte) 4));
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new Value(value, (byte) 5));
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public void putDouble(String key, double value) {
        tags.put(key, new Value(value, (byte) 6));
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /**
     * Keeps the UUID object itself under type id 11, unlike Minecraft, which stores an int array
     * of four ints; the has-check above looks for a UUID object, not such an array.
     */
    public void m_128362_(String key, UUID value) {
        tags.put(key, new Value(value, (byte) 11));
    }

    public UUID m_128342_(String key) {
        return (UUID) raw(key);
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key when its elements are of elementType (or it is empty); else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)) return list;
        return new ListTag();
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag out = new CompoundTag();
        tags.forEach((k, v) -> out.tags.put(k, v.copy()));
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Gives Java's map text of the stored records, not the SNBT text Minecraft prints, such as
        // {Count:1b}.
        return tags.toString();
    }
}
