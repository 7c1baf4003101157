// Stand-in for Minecraft's TargetGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob owner;
    protected final boolean mustSee;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.owner = mob;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() {
        return owner.m_21051_(Attributes.f_22277_) == null ? 16.0 : owner.m_21133_(Attributes.f_22277_);
    }

    /** Keeps a live target within follow range (and in sight, if it must be seen). */
    @Override
    public boolean m_8045_() {
        LivingEntity t = owner.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (t instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        if (mustSee && !owner.m_142582_(t)) return false;
        double r = getFollowDistance();
        return owner.m_20280_(t) <= r * r;
    }

    @Override
    public void m_8041_() {
        owner.m_6710_(null);
    }
}
