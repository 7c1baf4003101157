// Stand-in for Minecraft's DamageSources, written for this mod's tests and example; not the host's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269264_() {
        return new DamageSource("generic", null, null);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null, null);
    }

    /** An arrow (or other projectile) as the direct entity, its shooter as the attacker. */
    public DamageSource projectile(Entity projectile, Entity shooter) {
        return new DamageSource("arrow", projectile, shooter);
    }
}
