// Stand-in for Minecraft's Biomes, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;

public class Biomes {
    public static final ResourceKey<Biome> PLAINS = ResourceKey.create("worldgen/biome", "plains");
    public static final ResourceKey<Biome> f_48207_ = ResourceKey.create("worldgen/biome", "swamp");
    public static final ResourceKey<Biome> f_220595_ = ResourceKey.create("worldgen/biome", "mangrove_swamp");
}
