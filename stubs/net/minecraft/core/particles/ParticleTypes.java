// Stand-in for Minecraft's ParticleTypes, written for this mod's tests and example; not the host's code.
package net.minecraft.core.particles;

/**
 * These types are records that are equal by their id string; Minecraft's are registered objects
 * compared by identity.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("item_slime");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("heart");
    public static final SimpleParticleType f_123753_ = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("enchant");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("sweep_attack");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("cloud");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("explosion_emitter");
}
