// Stand-in for Minecraft's RandomLookAroundGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** A goal the mod only adds; here it never starts. */
public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
