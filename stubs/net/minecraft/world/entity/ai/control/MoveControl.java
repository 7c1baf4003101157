// Stand-in for Minecraft's MoveControl, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** The mod also points the navigation at the same target, and PathNavigation does the walking here. */
public class MoveControl {
    public MoveControl(Mob mob) {
    }

    public void m_6849_(double x, double y, double z, double speed) {
    }
}
