// Stand-in for Minecraft's Enchantment, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item.enchantment;

public record Enchantment(String id) {
}
