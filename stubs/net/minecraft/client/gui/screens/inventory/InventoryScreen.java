// Stand-in for Minecraft's InventoryScreen, written for this mod's tests and example; not the host's code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

/** Only the entity preview helper, which records its call on the graphics. */
public final class InventoryScreen {
    private InventoryScreen() {
    }

    /**
     * renderEntityInInventoryFollowsMouse, under its runtime name. Recorded as
     * "renderEntityInInventoryFollowsMouse" with all arguments after the graphics.
     */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale,
                                 float mouseX, float mouseY, LivingEntity entity) {
        graphics.record("renderEntityInInventoryFollowsMouse", x, y, scale, mouseX, mouseY, entity);
    }
}
