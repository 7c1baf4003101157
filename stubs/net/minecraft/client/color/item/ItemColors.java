// Stand-in for Minecraft's ItemColors, written for this mod's tests and example; not the host's code.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Host side: item tint handlers by item. */
public final class ItemColors {
    private static final Map<Item, ItemColor> COLORS = new HashMap<>();

    private ItemColors() {
    }

    public static void register(ItemColor color, Item... items) {
        for (Item item : items) COLORS.put(item, color);
    }

    /** The registered handler's tint, or -1 (no tint) when the item has none. */
    public static int getColor(ItemStack stack, int tintIndex) {
        ItemColor color = COLORS.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, tintIndex);
    }

    /** The handler registered for the item, or null. */
    public static ItemColor handler(Item item) {
        return COLORS.get(item);
    }

    public static void clear() {
        COLORS.clear();
    }
}
