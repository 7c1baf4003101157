// Stand-in for Minecraft's MoveTowardsTargetGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** A goal the mod only adds; here it never starts. */
public class MoveTowardsTargetGoal extends Goal {
    public MoveTowardsTargetGoal(PathfinderMob mob, double speedModifier, float within) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
