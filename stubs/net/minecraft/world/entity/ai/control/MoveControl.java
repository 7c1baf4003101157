// Stand-in for Minecraft's MoveControl, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Keeps the wanted position; PathNavigation does the walking. */
public class MoveControl {
    private final Mob mob;
    private Vec3 wanted;
    private double speedModifier;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.wanted = new Vec3(x, y, z);
        this.speedModifier = speed;
    }

    public Vec3 getWanted() {
        return wanted;
    }
}
