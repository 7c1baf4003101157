// Stand-in for Forge's ForgeRegistry, written for this mod's tests and example; not the host's code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Entries by id. Vanilla entries register themselves when their holder class first loads. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final String vanillaHolder;

    ForgeRegistry(String vanillaHolder) {
        this.vanillaHolder = vanillaHolder;
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        V old = byId.put(id, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, id);
    }

    @Override
    public synchronized V getValue(ResourceLocation id) {
        // An id not yet present first loads the vanilla holder class, whose static setup registers
        // the vanilla entries, whereas Forge's registries already hold them.
        if (!byId.containsKey(id)) {
            try {
                Class.forName(vanillaHolder, true, ForgeRegistry.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return byId.get(id);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return getValue(id) != null;
    }

    @Override
    public synchronized Collection<V> getValues() {
        return byId.values();
    }
}
