// Stand-in for Minecraft's ParticleOptions, written for this mod's tests and example; not the host's code.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
