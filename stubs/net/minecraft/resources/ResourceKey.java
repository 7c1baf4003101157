// Stand-in for Minecraft's ResourceKey, written for this mod's tests and example; not the host's code.
package net.minecraft.resources;

import java.util.HashMap;
import java.util.Map;

/** Interned: one key object per registry and location, so == compares keys. */
public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> KEYS = new HashMap<>();

    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ResourceKey<T> create(String registry, String location) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(registry + "/" + location,
                k -> new ResourceKey<>(new ResourceLocation(registry), new ResourceLocation(location)));
    }

    public ResourceLocation location() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
