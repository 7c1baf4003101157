// Stand-in for Minecraft's LargeFireball, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Projectile {
    public LargeFireball(Level level, LivingEntity shooter, double dx, double dy, double dz, int power) {
        super(net.minecraft.world.entity.EntityType.FIREBALL, level, shooter);
        m_20242_(true);
        m_20256_(new Vec3(dx, dy, dz).m_82541_().m_82490_(0.1));
    }

}
