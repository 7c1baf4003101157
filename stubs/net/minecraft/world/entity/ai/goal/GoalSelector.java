// Stand-in for Minecraft's GoalSelector, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each tick: running goals that can't continue stop; then, by priority, a goal that can be used
 * starts unless a running goal of equal or higher priority holds one of its flags (a lower one
 * holding it is stopped); then every running goal ticks.
 */
public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> m_148105_() {
        return Collections.unmodifiableSet(goals);
    }

    public void tick() {
        List<WrappedGoal> all = new ArrayList<>(goals);
        for (WrappedGoal w : all) {
            if (w.running && !w.m_26015_().m_8045_()) stop(w);
        }
        all.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : all) {
            if (w.running) continue;
            List<WrappedGoal> holders = new ArrayList<>();
            boolean blocked = false;
            for (WrappedGoal other : all) {
                if (!other.running || Collections.disjoint(other.m_26015_().getFlags(), w.m_26015_().getFlags())) continue;
                if (other.getPriority() <= w.getPriority()) blocked = true;
                holders.add(other);
            }
            if (blocked || !w.m_26015_().m_8036_()) continue;
            holders.forEach(this::stop);
            w.running = true;
            w.m_26015_().m_8056_();
        }
        for (WrappedGoal w : all) {
            if (w.running) w.m_26015_().m_8037_();
        }
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.m_26015_().m_8041_();
    }
}
