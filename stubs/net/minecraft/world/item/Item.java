// Stand-in for Minecraft's Item, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final Rarity rarity;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /**
     * Returns the rarity from Properties unchanged; Minecraft's Item takes a stack and raises the
     * rarity of an enchanted one.
     */
    public Rarity getRarity() {
        return rarity;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    @Override
    public String toString() {
        Object id = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(this);
        return id != null ? id.toString() : super.toString();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
