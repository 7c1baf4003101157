// Stand-in for Minecraft's StringTag, written for this mod's tests and example; not the host's code.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    public String getAsString() {
        return data;
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
