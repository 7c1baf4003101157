// Stand-in for Minecraft's Potion, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item.alchemy;

public record Potion(String id) {
}
