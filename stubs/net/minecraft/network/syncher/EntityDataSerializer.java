// Stand-in for Minecraft's EntityDataSerializer, written for this mod's tests and example; not the host's code.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
