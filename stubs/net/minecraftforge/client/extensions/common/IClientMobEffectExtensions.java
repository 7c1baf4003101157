// Stand-in for Forge's IClientMobEffectExtensions, written for this mod's tests and example; not the host's code.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffectInstance;

/** Client hooks of an effect; returning true means the icon was drawn by the effect itself. */
public interface IClientMobEffectExtensions {
    default boolean renderGuiIcon(MobEffectInstance instance, Gui gui, GuiGraphics graphics, int x, int y,
                                  float z, float alpha) {
        return false;
    }

    default boolean renderInventoryIcon(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
                                        GuiGraphics graphics, int x, int y, int blitOffset) {
        return false;
    }
}
