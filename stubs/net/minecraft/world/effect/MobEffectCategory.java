// Stand-in for Minecraft's MobEffectCategory, written for this mod's tests and example; not the host's code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
