// Stand-in for Forge's EntityJoinLevelEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityJoinLevelEvent extends EntityEvent {
    private final Level level;
    private final boolean loadedFromDisk;

    public EntityJoinLevelEvent(Entity entity, Level level, boolean loadedFromDisk) {
        super(entity);
        this.level = level;
        this.loadedFromDisk = loadedFromDisk;
    }

    public Level getLevel() {
        return level;
    }

    /** True when the entity comes back with its chunk, false when it is new. */
    public boolean loadedFromDisk() {
        return loadedFromDisk;
    }
}
