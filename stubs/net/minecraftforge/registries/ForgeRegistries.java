// Stand-in for Forge's ForgeRegistries, written for this mod's tests and example; not the host's code.
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * This stub holds only five registries; Forge's ForgeRegistries has many more, such as sound
 * events and enchantments.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("net.minecraft.world.entity.EntityType");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("net.minecraft.world.item.Items");
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("net.minecraft.world.level.block.Blocks");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>("net.minecraft.world.effect.MobEffects");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>("net.minecraft.world.inventory.MenuType");
}
