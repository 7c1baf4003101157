// Stand-in for Minecraft's AvoidEntityGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** A goal the mod only adds; here it never starts. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
