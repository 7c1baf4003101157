// Stand-in for Minecraft's AbstractContainerScreen, written for this mod's tests and example; not the host's code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** imageWidth */
    public int f_97726_ = 176;
    /** imageHeight */
    public int f_97727_ = 166;
    /** inventoryLabelY */
    public int f_97731_ = 166 - 94;
    /** menu */
    public final T f_97732_;

    private final Inventory inventory;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** render: draws the background through renderBg. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderTooltip: recorded as "renderTooltip". */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.record("renderTooltip", mouseX, mouseY);
    }
}
