// Stand-in for Minecraft's CreativeModeTab, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item;

public class CreativeModeTab {
}
