// Stand-in for Minecraft's MobSpawnType, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, EVENT, CONVERSION, COMMAND, SPAWNER
}
