// Stand-in for Minecraft's MeleeAttackGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Walks at the target and hits it when close, at most once per getAttackInterval ticks. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * followingTargetEvenIfNotSeen is ignored in this stub; in Minecraft it decides whether the
     * goal keeps chasing a target it can no longer see rather than stopping once its path ends.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = f_25540_.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public void m_8056_() {
        f_25540_.m_21573_().m_5624_(f_25540_.m_5448_(), speedModifier);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        f_25540_.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t == null) return;
        f_25540_.m_21563_().m_24960_(t, 30.0F, 30.0F);
        f_25540_.m_21573_().m_5624_(t, speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double reach = f_25540_.getBbWidth() * 2.0F * f_25540_.getBbWidth() * 2.0F + t.getBbWidth();
        if (ticksUntilNextAttack <= 0 && f_25540_.m_20280_(t) <= reach) {
            ticksUntilNextAttack = m_25566_();
            f_25540_.m_7327_(t);
        }
    }

    protected int m_25566_() {
        return 20;
    }
}
