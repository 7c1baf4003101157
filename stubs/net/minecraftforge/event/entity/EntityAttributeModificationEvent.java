// Stand-in for Forge's EntityAttributeModificationEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> sets;

    public EntityAttributeModificationEvent(Map<EntityType<?>, AttributeSupplier> sets) {
        this.sets = sets;
    }

    /**
     * This stub offers only the form that takes a value; Forge also has add without one, which
     * uses the attribute's default.
     */
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        AttributeSupplier current = sets.get(type);
        AttributeSupplier.Builder b = current == null ? AttributeSupplier.builder() : new AttributeSupplier.Builder(current);
        sets.put(type, b.m_22268_(attribute, value).m_22265_());
    }
}
