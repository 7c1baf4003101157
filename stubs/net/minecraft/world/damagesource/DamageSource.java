// Stand-in for Minecraft's DamageSource, written for this mod's tests and example; not the host's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** type names the kind ("generic", "mob", "player", "fall", "arrow"); causing is the attacker. */
public record DamageSource(String type, Entity direct, Entity causing) {
    public Entity m_7639_() {
        return causing;
    }

    public Entity m_7640_() {
        return direct;
    }
}
