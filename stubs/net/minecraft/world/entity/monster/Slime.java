// Stand-in for Minecraft's Slime, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.Mob;

public class Slime extends Mob {
    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }
}
