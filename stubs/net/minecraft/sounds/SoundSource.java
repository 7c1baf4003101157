// Stand-in for Minecraft's SoundSource, written for this mod's tests and example; not the host's code.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, HOSTILE, NEUTRAL, PLAYERS
}
