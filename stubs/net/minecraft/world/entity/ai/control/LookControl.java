// Stand-in for Minecraft's LookControl, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head toward what it is told to look at, at once. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        double dx = entity.m_20185_() - mob.m_20185_();
        double dz = entity.m_20189_() - mob.m_20189_();
        if (dx * dx + dz * dz > 1.0E-6) mob.f_20885_ = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
    }

}
