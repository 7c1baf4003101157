// Stand-in for Minecraft's AttributeSupplier, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The base value of each attribute a type has. */
public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    private AttributeSupplier(Map<Attribute, Double> bases) {
        this.bases = Map.copyOf(bases);
    }

    public Map<Attribute, Double> bases() {
        return bases;
    }

    public double getBaseValue(Attribute attribute) {
        // A missing attribute unboxes null and throws NullPointerException, where Minecraft throws
        // IllegalArgumentException.
        return bases.get(attribute);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier from) {
            bases.putAll(from.bases);
        }

        public Builder m_22268_(Attribute attribute, double value) {
            bases.put(attribute, value);
            return this;
        }

        public Builder add(Attribute attribute) {
            return m_22268_(attribute, attribute.defaultValue());
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(bases);
        }
    }
}
