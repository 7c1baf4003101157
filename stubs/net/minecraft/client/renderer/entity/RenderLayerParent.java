// Stand-in for Minecraft's RenderLayerParent, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    /** getModel */
    M m_7200_();
}
