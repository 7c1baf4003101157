// Stand-in for Minecraft's RandomStrollGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** A goal the mod only adds; here it never starts. */
public class RandomStrollGoal extends Goal {
    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
