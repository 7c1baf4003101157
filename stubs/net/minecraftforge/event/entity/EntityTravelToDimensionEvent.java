// Stand-in for Forge's EntityTravelToDimensionEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityTravelToDimensionEvent extends EntityEvent {
    public EntityTravelToDimensionEvent(Entity entity) {
        super(entity);
    }

}
