// Stand-in for Minecraft's TargetingConditions, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static TargetingConditions m_148353_() {
        return new TargetingConditions();
    }

    /** Non-combat conditions accept any live entity other than the one looking. */
    public boolean test(LivingEntity looker, LivingEntity target) {
        return target != looker && target.m_6084_();
    }
}
