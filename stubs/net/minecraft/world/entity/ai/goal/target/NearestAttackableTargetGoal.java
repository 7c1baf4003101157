// Stand-in for Minecraft's NearestAttackableTargetGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/** Picks the nearest live entity of its class within follow range that its predicate accepts. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final Predicate<LivingEntity> predicate;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * interval and mustReach are ignored in this stub, so it searches on every call; Minecraft
     * searches on average once per interval ticks and, with mustReach, skips targets it has no
     * path to.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> predicate) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.predicate = predicate;
    }

    @Override
    public boolean m_8036_() {
        double r = getFollowDistance();
        found = null;
        double best = Double.MAX_VALUE;
        for (T e : owner.m_9236_().m_6443_(targetType, owner.m_20191_().m_82400_(r), e -> e != owner && e.m_6084_())) {
            if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) continue;
            if (predicate != null && !predicate.test(e)) continue;
            if (mustSee && !owner.m_142582_(e)) continue;
            double d = owner.m_20280_(e);
            if (d <= r * r && d < best) {
                best = d;
                found = e;
            }
        }
        return found != null;
    }

    @Override
    public void m_8056_() {
        owner.m_6710_(found);
    }
}
