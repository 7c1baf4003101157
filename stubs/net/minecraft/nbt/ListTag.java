// Stand-in for Minecraft's ListTag, written for this mod's tests and example; not the host's code.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String getString(int index) {
        return index >= 0 && index < size() && get(index) instanceof StringTag s ? s.getAsString() : "";
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public ListTag copy() {
        ListTag out = new ListTag();
        for (Tag t : this) out.add(t.copy());
        return out;
    }
}
