/*
 * Runs the mod's loading through TestHost.load() and then checks the results: all seven entity
 * types are registered with default attributes, both items have stack size 1 and their rarity, the
 * effect and menu exist, the main network channel knows the jump packet, the creative tabs list
 * the talisman, and the vanilla frog type has pinned base values.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadTest {
    private static ResourceLocation id(String path) {
        // Every lookup uses the aggresivefrogs namespace with the given path.
        return new ResourceLocation("aggresivefrogs", path);
    }

    @Test
    void loaderRegistersEverything() {
        // Loading comes first, since every lookup below reads what it registers.
        TestHost.load();
        for (String type : new String[] { "king_frog", "weak_frog", "fat_frog", "end_helper_frog", "rideable_frog",
                "devourer_frog", "flying_rideable_frog" }) {
            EntityType<?> t = ForgeRegistries.ENTITY_TYPES.getValue(id(type));
            assertNotNull(t, type);
            assertNotNull(DefaultAttributes.get(t), type + " attributes");
        }
        // The King's Attributes.f_22276_ base is 500, the figure that the damage checks in
        // KingFrogTest count down from.
        assertEquals(500.0, DefaultAttributes.get(ModEntities.KING_FROG.get()).getBaseValue(Attributes.f_22276_));

        Item talisman = ForgeRegistries.ITEMS.getValue(id("frogs_talisman"));
        Item crown = ForgeRegistries.ITEMS.getValue(id("king_crown"));
        assertEquals(1, talisman.getMaxStackSize());
        assertEquals(Rarity.RARE, talisman.getRarity());
        assertEquals(1, crown.getMaxStackSize());
        assertEquals(Rarity.EPIC, crown.getRarity());
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id("frog_maniac")));
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(id("rideable_frog")));

        // Three base values of the vanilla EntityType.f_217012_ are pinned at 13, 20 and 4.
        AttributeSupplier frog = DefaultAttributes.get(EntityType.f_217012_);
        assertEquals(13.0, frog.getBaseValue(Attributes.f_22281_));
        assertEquals(20.0, frog.getBaseValue(Attributes.f_22277_));
        assertEquals(4.0, frog.getBaseValue(Attributes.f_22283_));

        SimpleChannel channel = NetworkRegistry.getChannel(id("main"));
        assertTrue(channel.getMessages().containsKey(RideableFrogJumpPacket.class));

        assertTrue(CreativeModeTabs.CONTENTS.get(CreativeModeTabs.f_256869_).contains(talisman));
        assertTrue(CreativeModeTabs.CONTENTS.get(CreativeModeTabs.f_256797_).contains(talisman));
        // The talisman is listed in two tabs and must be absent from FOOD_AND_DRINKS.
        assertTrue(!CreativeModeTabs.CONTENTS.get(CreativeModeTabs.FOOD_AND_DRINKS).contains(talisman));
    }
}
