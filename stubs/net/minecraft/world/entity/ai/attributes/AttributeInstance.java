// Stand-in for Minecraft's AttributeInstance, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double base) {
        this.base = base;
    }

    public void m_22100_(double value) {
        this.base = value;
    }

    public double m_22115_() {
        return base;
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.id())) throw new IllegalArgumentException("Modifier is already applied");
        modifiers.put(modifier.id(), modifier);
    }

    public Collection<AttributeModifier> getModifiers() {
        return modifiers.values();
    }

    /** Additions to the base, then base multiples added, then each total multiplier. */
    public double m_22135_() {
        // The result is not clamped here; Minecraft passes it through the attribute's
        // sanitizeValue, so ranged attributes stay within bounds.
        double added = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADDITION) added += m.amount();
        }
        double value = added;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) value += added * m.amount();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.amount();
        }
        return value;
    }
}
