// Stand-in for Minecraft's SoundEvent, written for this mod's tests and example; not the host's code.
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
