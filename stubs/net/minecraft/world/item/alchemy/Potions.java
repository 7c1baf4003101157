// Stand-in for Minecraft's Potions, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion f_43584_ = new Potion("minecraft:poison");
}
