// Stand-in for Minecraft's MobCategory, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
