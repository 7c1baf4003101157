// Stand-in for Minecraft's RenderSystem, written for this mod's tests and example; not the host's code.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Keeps the shader colour and the shader textures last set; draws nothing. */
public final class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();

    private RenderSystem() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }

    /** Host side: a copy of the colour last set (white at start). */
    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    /** Host side: the texture last set on that unit, or null. */
    public static ResourceLocation getShaderTexture(int unit) {
        return shaderTextures.get(unit);
    }
}
