// Stand-in for Minecraft's Vex, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    private Mob owner;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }

    public Mob m_19749_() {
        return owner;
    }

    /** Host side: the mob that summoned this vex. */
    public void setOwner(Mob owner) {
        this.owner = owner;
    }
}
