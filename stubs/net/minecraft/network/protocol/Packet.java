// Stand-in for Minecraft's Packet, written for this mod's tests and example; not the host's code.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
