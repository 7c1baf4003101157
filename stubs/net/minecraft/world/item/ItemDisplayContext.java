// Stand-in for Minecraft's ItemDisplayContext, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    HEAD,
    GUI,
    GROUND,
    FIXED
}
