// Stand-in for Minecraft's EffectRenderingInventoryScreen, written for this mod's tests and example; not the host's code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class EffectRenderingInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    public EffectRenderingInventoryScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
