/*
 * Registers the frog maniac effect under the "aggresivefrogs" namespace through a deferred
 * register tied to the mod event bus.
 */
package com.example.examplemod;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(
            ForgeRegistries.MOB_EFFECTS, "aggresivefrogs"
    );

    public static final RegistryObject<MobEffect> FROG_MANIAC =
            EFFECTS.register("frog_maniac", FrogManiacEffect::new);

    private ModEffects() {}

    /**
     * Must be given the mod event bus during setup; until registration fires, FROG_MANIAC.get()
     * throws.
     */
    public static void register(IEventBus modEventBus) {
        EFFECTS.register(modEventBus);
    }
}
