/*
 * Client screen for RideableFrogMenu that draws the vanilla generic_54 chest texture cut down to
 * three storage rows and shows the frog model beside the slots. The constructor sizes the window
 * to match the menu's slot positions. The background pass draws the two texture pieces and then
 * the model, and m_88315_ wraps the parent render with one call before it and one after.
 */
package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;

public class RideableFrogScreen extends AbstractContainerScreen<RideableFrogMenu> {

    private static final ResourceLocation TEX =
            new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    private static final int FROG_ROWS = 3;

    public RideableFrogScreen(RideableFrogMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        this.f_97726_ = 176;
        // Height is 114 + 3 × 18 = 168, so f_97731_ becomes 168 - 94 = 74.
        this.f_97727_ = 114 + FROG_ROWS * 18;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEX);

        // Centers the window; for example, a 480-pixel-wide screen gives x = (480 - 176) / 2 =
        // 152.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // The texture is drawn in two pieces. The top 71 pixels (17 plus three 18-pixel rows) come
        // from v = 0. The 96 pixels from v = 126 are placed directly beneath them, leaving out the
        // texture rows in between.
        int topHeight = 17 + FROG_ROWS * 18;
        g.m_280218_(TEX, x, y, 0, 0, this.f_97726_, topHeight);
        g.m_280218_(TEX, x, y + topHeight, 0, 126, this.f_97726_, 96);

        LivingEntity frog = this.f_97732_.getFrog();
        if (frog != null) renderEntityPreview(g, x, y, mouseX, mouseY, frog);
    }

    /**
     * Render 3D preview.
     * Finds InventoryScreen.renderEntityInInventoryFollowsMouse(GuiGraphics, ...) and calls it reflectively.
     * Its name differs between a development run and a normal build, so only its parameters are matched.
     */
    private static void renderEntityPreview(GuiGraphics g, int guiLeft, int guiTop, int mouseX, int mouseY, LivingEntity entity) {
        try {
            Class<?> inv = Class.forName("net.minecraft.client.gui.screens.inventory.InventoryScreen");

            Method best = null;
            for (Method m : inv.getDeclaredMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (p.length == 7 &&
                        p[0].getName().equals("net.minecraft.client.gui.GuiGraphics") &&
                        p[1] == int.class &&
                        p[2] == int.class &&
                        p[3] == int.class &&
                        p[4] == float.class &&
                        p[5] == float.class &&
                        LivingEntity.class.isAssignableFrom(p[6])) {
                    best = m;
                    break;
                }
            }
            // The method is matched by its exact 7-parameter signature. If none is found the
            // preview is skipped, and any Throwable is swallowed so the screen still renders.
            if (best == null) return;

            best.setAccessible(true);

            // The model is anchored 124 and 64 pixels into the window at scale 30. mx and my are
            // the anchor's offset from the mouse, with y taken 20 pixels higher; for example,
            // anchor (276, 100) and mouse (300, 50) give mx = -24 and my = 30.
            int x = guiLeft + 124;
            int y = guiTop + 64;
            int scale = 30;

            float mx = x - mouseX;
            float my = y - 20 - mouseY;

            best.invoke(null, g, x, y, scale, mx, my, entity);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the parent render and m_280072_ after it, so reordering these
        // calls changes what is layered over what.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }
}
