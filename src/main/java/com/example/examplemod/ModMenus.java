/*
 * Registers the rideable frog menu type under "aggresivefrogs" through a deferred register tied to
 * the mod event bus.
 */
package com.example.examplemod;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "aggresivefrogs");

    public static final RegistryObject<MenuType<RideableFrogMenu>> RIDEABLE_FROG_MENU =
            MENU_TYPES.register("rideable_frog", () -> IForgeMenuType.create(RideableFrogMenu::new));

    private ModMenus() {}

    public static void register(IEventBus modEventBus) {
        MENU_TYPES.register(modEventBus);
    }
}
