// Stand-in for Forge's EntityTeleportEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityTeleportEvent extends EntityEvent {
    public EntityTeleportEvent(Entity entity) {
        super(entity);
    }

}
