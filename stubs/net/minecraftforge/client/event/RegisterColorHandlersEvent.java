// Stand-in for Forge's RegisterColorHandlersEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.client.event;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        public Item() {
        }

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) ItemColors.register(color, item.m_5456_());
        }
    }
}
