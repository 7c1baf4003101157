// Stand-in for Minecraft's Biome, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.biome;

public class Biome {
}
