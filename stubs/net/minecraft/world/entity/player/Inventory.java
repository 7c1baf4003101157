// Stand-in for Minecraft's Inventory, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand. */
public class Inventory implements Container {
    public static final int OFFHAND = 40;

    public final Player f_35978_;
    public int selected;
    private final ItemStack[] items = new ItemStack[41];

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
