// Stand-in for Minecraft's AbstractArrow, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<?> type, Level level, Entity owner) {
        super(type, level, owner);
    }
}
