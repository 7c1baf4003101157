/*
 * Declares a neutral mob effect and replaces its client icon with the sprite of
 * MobEffects.f_19600_. Both the HUD path and the inventory path funnel into one drawing routine.
 * That routine looks up blit methods on GuiGraphics by reflection and tries three signatures in
 * turn.
 */
package com.example.examplemod;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class FrogManiacEffect extends MobEffect {
    public FrogManiacEffect() {
        // 0x2F8F3A is passed as the effect's colour.
        super(MobEffectCategory.NEUTRAL, 0x2F8F3A);
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            // A blit is found by its parameter types alone, since its name differs between a
            // development run and a normal build. getMethods only finds public methods, including
            // inherited ones, on the runtime class.
            private Method blit(GuiGraphics guiGraphics, Class<?>... types) throws NoSuchMethodException {
                for (Method m : guiGraphics.getClass().getMethods()) {
                    if (Arrays.equals(m.getParameterTypes(), types)) return m;
                }
                throw new NoSuchMethodException(Arrays.toString(types));
            }

            // Stops at the first signature that both resolves and invokes without throwing,
            // drawing 18 by 18 at x, y. Every failure is swallowed, so if nothing matches, nothing
            // is drawn and no error surfaces.
            private void renderStrengthIcon(GuiGraphics guiGraphics, int x, int y, int z) {
                // Рисуем иконку эффекта силы.
                try {
                    // The sprite lookup sits inside the outer try, so a failure here is swallowed
                    // as well and nothing is drawn.
                    TextureAtlasSprite sprite =
                            Minecraft.m_91087_().m_91306_().m_118732_(MobEffects.f_19600_);

                    // blit(x, y, z, w, h, sprite)
                    try {
                        Method m = blit(guiGraphics,
                                int.class, int.class, int.class, int.class, int.class,
                                TextureAtlasSprite.class
                        );
                        m.invoke(guiGraphics, x, y, z, 18, 18, sprite);
                        return;
                    } catch (Throwable ignored) {}

                    // иначе (U/V размер текстуры)
                    try {
                        Method m = blit(guiGraphics,
                                int.class, int.class, int.class, int.class, int.class, int.class,
                                TextureAtlasSprite.class
                        );
                        // This form takes no z; the 18 by 18 size is followed by two zeros.
                        m.invoke(guiGraphics, x, y, 18, 18, 0, 0, sprite);
                        return;
                    } catch (Throwable ignored) {}

                    // вариант с цветом (r, g, b, a)
                    try {
                        Method m = blit(guiGraphics,
                                int.class, int.class, int.class, int.class, int.class,
                                TextureAtlasSprite.class, float.class, float.class, float.class, float.class
                        );
                        // Last attempt, so no return is needed after it.
                        m.invoke(guiGraphics, x, y, z, 18, 18, sprite, 1.0F, 1.0F, 1.0F, 1.0F);
                    } catch (Throwable ignored) {}
                } catch (Throwable ignored) {}
            }

            @Override
            public boolean renderGuiIcon(MobEffectInstance instance, Gui gui, GuiGraphics guiGraphics, int x, int y, float blitOffset, float widthFactor) {
                // The float offset is truncated toward zero, e.g. 200.7 becomes 200.
                renderStrengthIcon(guiGraphics, x, y, (int) blitOffset);
                // Returning true tells Forge the icon has already been drawn, so its default icon
                // rendering is skipped; the inventory override below does the same.
                return true;
            }
            @Override
            public boolean renderInventoryIcon(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                renderStrengthIcon(guiGraphics, x, y, blitOffset);
                return true;
            }
        });
    }
}
