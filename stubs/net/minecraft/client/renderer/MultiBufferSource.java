// Stand-in for Minecraft's MultiBufferSource, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer;

/** Nothing is drawn, so buffers hold nothing; NONE serves wherever one is needed. */
public interface MultiBufferSource {
    MultiBufferSource NONE = new MultiBufferSource() {
    };
}
