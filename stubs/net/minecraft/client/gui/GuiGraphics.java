// Stand-in for Minecraft's GuiGraphics, written for this mod's tests and example; not the host's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/** Draws nothing: each call is recorded, in order, in {@link #calls}. */
public class GuiGraphics {
    /** One recorded call: a plain name and its arguments in the order given. */
    public record Call(String name, List<Object> args) {
    }

    public final List<Call> calls = new ArrayList<>();

    /** Host side: records a call made by the host on this graphics. */
    public void record(String name, Object... args) {
        calls.add(new Call(name, Collections.unmodifiableList(new ArrayList<>(Arrays.asList(args)))));
    }

    /** blit(texture, x, y, u, v, width, height); recorded as "blit". */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        record("blit", texture, x, y, u, v, width, height);
    }

    /** blit(x, y, z, width, height, sprite), under its runtime name; recorded as "blitSprite". */
    public void m_280159_(int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {
        record("blitSprite", x, y, z, width, height, sprite);
    }
}
