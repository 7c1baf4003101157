/*
 * Registers the talisman and king crown items under "aggresivefrogs". Both pass 1 to m_41487_ and
 * differ only in rarity, RARE versus EPIC.
 */
package com.example.examplemod;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "aggresivefrogs");

    public static final RegistryObject<Item> FROGS_TALISMAN =
            ITEMS.register("frogs_talisman", () ->
                    new Item(new Item.Properties()
                            .m_41487_(1)
                            .m_41497_(Rarity.RARE)
                    ));

    /**
     * Also drawn by KingFrogRenderer's crown layer, which calls get() on this each frame.
     */
    public static final RegistryObject<Item> KING_CROWN =
            ITEMS.register("king_crown", () ->
                    new Item(new Item.Properties()
                            .m_41487_(1)
                            .m_41497_(Rarity.EPIC)
                    ));

    private ModItems() {}

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
