// Stand-in for Forge's EntityAttributeCreationEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> sets;

    public EntityAttributeCreationEvent(Map<EntityType<?>, AttributeSupplier> sets) {
        this.sets = sets;
    }

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        sets.put(type, supplier);
    }
}
