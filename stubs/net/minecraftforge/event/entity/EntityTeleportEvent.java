// Stand-in for Forge's EntityTeleportEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityTeleportEvent extends EntityEvent {
    private final double targetX, targetY, targetZ;

    public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
        super(entity);
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public double getTargetX() {
        return targetX;
    }

    public double getTargetY() {
        return targetY;
    }

    public double getTargetZ() {
        return targetZ;
    }
}
