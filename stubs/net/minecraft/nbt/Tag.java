// Stand-in for Minecraft's Tag, written for this mod's tests and example; not the host's code.
package net.minecraft.nbt;

public interface Tag {
    /** The tag type id: 8 string, 9 list, 10 compound, others for numbers. */
    byte getId();

    Tag copy();
}
