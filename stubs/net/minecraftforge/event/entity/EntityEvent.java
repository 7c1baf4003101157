// Stand-in for Forge's EntityEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /** Posted when an entity's size is worked out; the host takes the new size and eye height. */
    public static class Size extends EntityEvent {
        private EntityDimensions newSize;
        private float newEyeHeight;

        public Size(Entity entity, EntityDimensions size, float eyeHeight) {
            super(entity);
            this.newSize = size;
            this.newEyeHeight = eyeHeight;
        }

        public EntityDimensions getNewSize() {
            return newSize;
        }

        public void setNewSize(EntityDimensions size) {
            this.newSize = size;
        }

        public float getNewEyeHeight() {
            return newEyeHeight;
        }

        public void setNewEyeHeight(float eyeHeight) {
            this.newEyeHeight = eyeHeight;
        }
    }
}
