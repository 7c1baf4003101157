// Stand-in for Minecraft's EntityDataAccessor, written for this mod's tests and example; not the host's code.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
