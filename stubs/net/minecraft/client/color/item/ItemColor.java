// Stand-in for Minecraft's ItemColor, written for this mod's tests and example; not the host's code.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    /** getColor: ARGB tint for that tint index. */
    int m_92671_(ItemStack stack, int tintIndex);
}
