// Stand-in for Minecraft's EntityModel, written for this mod's tests and example; not the host's code.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    protected EntityModel() {
    }
}
