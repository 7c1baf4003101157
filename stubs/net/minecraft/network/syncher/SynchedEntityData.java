// Stand-in for Minecraft's SynchedEntityData, written for this mod's tests and example; not the host's code.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = NEXT_ID.merge(owner, 1, Integer::sum);
        return new EntityDataAccessor<>(owner.getName().hashCode() * 31 + id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key);
        values.put(key, value);
    }

    /**
     * Only stores the value; unlike Minecraft, it marks nothing dirty for clients and never calls
     * the entity's onSyncedDataUpdated.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Data value id not defined: " + key);
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Data value id not defined: " + key);
        return (T) values.get(key);
    }
}
