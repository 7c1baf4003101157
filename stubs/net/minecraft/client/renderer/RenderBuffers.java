// Stand-in for Minecraft's RenderBuffers, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer;

/** The client's buffers: only the main batched buffer source. */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** bufferSource */
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
