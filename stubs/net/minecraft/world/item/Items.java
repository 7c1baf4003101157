// Stand-in for Minecraft's Items, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air", 64);
    public static final Item f_42450_ = register("saddle", 1);
    public static final Item f_42518_ = register("slime_ball", 64);
    public static final Item f_42615_ = register("written_book", 16);
    public static final Item f_42738_ = register("tipped_arrow", 64);
    /**
     * Plain items here; Minecraft's diamond sword and pickaxe are tool items with durability.
     */
    public static final Item f_42388_ = register("diamond_sword", 1);
    public static final Item f_42390_ = register("diamond_pickaxe", 1);
    public static final Item STONE = register("stone", 64);

    private static Item register(String name, int maxStack) {
        Item item = new Item(new Item.Properties().m_41487_(maxStack));
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
