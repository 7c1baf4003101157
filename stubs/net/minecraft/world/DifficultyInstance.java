// Stand-in for Minecraft's DifficultyInstance, written for this mod's tests and example; not the host's code.
package net.minecraft.world;

public class DifficultyInstance {
}
