// Stand-in for Minecraft's DustParticleOptions, written for this mod's tests and example; not the host's code.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}
