// Stand-in for Forge's DeferredRegister, written for this mod's tests and example; not the host's code.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Holds suppliers until the mod bus posts RegisterEvent; then each runs and its object is bound. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(obj, supplier);
        return obj;
    }

    public void register(IEventBus bus) {
        ((EventBus) bus).addListener(RegisterEvent.class, e -> registerAll());
    }

    @SuppressWarnings("unchecked")
    private void registerAll() {
        entries.forEach((obj, supplier) -> {
            T value = supplier.get();
            registry.register(obj.getId(), value);
            ((RegistryObject<T>) obj).bind(value);
        });
    }
}
