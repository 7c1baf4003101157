// Stand-in for Minecraft's LookAtPlayerGoal, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** A goal the mod only adds; here it never starts. */
public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
