// Stand-in for Minecraft's Enchantments, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44977_ = new Enchantment("minecraft:sharpness");
    public static final Enchantment f_44984_ = new Enchantment("minecraft:efficiency");
}
