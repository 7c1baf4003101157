// Stand-in for Minecraft's SimpleParticleType, written for this mod's tests and example; not the host's code.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) implements ParticleOptions {
}
