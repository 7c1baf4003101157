// Stand-in for Minecraft's Rarity, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
