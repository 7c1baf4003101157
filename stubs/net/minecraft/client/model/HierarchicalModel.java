// Stand-in for Minecraft's HierarchicalModel, written for this mod's tests and example; not the host's code.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<T extends Entity> extends EntityModel<T> {
    /** root */
    public abstract ModelPart m_142109_();
}
