// Stand-in for Minecraft's WrappedGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal m_26015_() {
        return goal;
    }

    public int getPriority() {
        return priority;
    }

}
