// Stand-in for Minecraft's PathNavigation, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** No pathfinding: while it has a target entity, the mob walks straight at it. */
public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        this.target = null;
    }

    public void tick() {
        if (target == null) return;
        if (!target.m_6084_()) {
            target = null;
            return;
        }
        Vec3 to = target.m_20182_().m_82546_(mob.m_20182_());
        Vec3 flat = new Vec3(to.f_82479_, 0, to.f_82481_);
        if (flat.m_82556_() < 0.01) return;
        double speed = mob.m_21051_(Attributes.f_22279_) == null ? 0.25 : mob.m_21133_(Attributes.f_22279_);
        Vec3 step = flat.m_82541_().m_82490_(Math.min(speed * speedModifier, 1.0));
        mob.m_20334_(step.f_82479_, mob.m_20184_().f_82480_, step.f_82481_);
    }
}
