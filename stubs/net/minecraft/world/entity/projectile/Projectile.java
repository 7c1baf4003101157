// Stand-in for Minecraft's Projectile, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<?> type, Level level, Entity owner) {
        super(type, level);
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }

    /** Sets the velocity along the direction at the given speed (inaccuracy is ignored here). */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        m_20256_(new Vec3(x, y, z).m_82541_().m_82490_(velocity));
    }
}
