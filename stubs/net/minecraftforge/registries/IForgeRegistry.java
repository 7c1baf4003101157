// Stand-in for Forge's IForgeRegistry, written for this mod's tests and example; not the host's code.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation id, V value);

    V getValue(ResourceLocation id);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation id);

    Collection<V> getValues();
}
