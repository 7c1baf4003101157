// Stand-in for Minecraft's MoverType, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
