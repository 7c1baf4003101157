// Stand-in for Minecraft's PotionUtils, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", potion.id());
        return stack;
    }
}
