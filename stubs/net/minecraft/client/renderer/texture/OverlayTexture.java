// Stand-in for Minecraft's OverlayTexture, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** NO_OVERLAY */
    public static final int f_118083_ = 0;

    private OverlayTexture() {
    }
}
