// Stand-in for Minecraft's EntityRenderers, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Host side: renderer providers by entity type. */
public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    private EntityRenderers() {
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** A new renderer from the provider registered for the type, or null when there is none. */
    public static EntityRenderer<?> create(EntityType<?> type) {
        EntityRendererProvider<?> provider = PROVIDERS.get(type);
        return provider == null ? null : provider.create(new EntityRendererProvider.Context());
    }

    public static void clear() {
        PROVIDERS.clear();
    }
}
