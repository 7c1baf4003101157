// Stand-in for Minecraft's GameType, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
