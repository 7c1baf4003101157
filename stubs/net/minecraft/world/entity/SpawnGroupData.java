// Stand-in for Minecraft's SpawnGroupData, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
