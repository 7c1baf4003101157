// Stand-in for Minecraft's MultiBufferSource, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

/** NONE holds nothing; a BufferSource holds what was drawn into it until its batch ends. */
public interface MultiBufferSource {
    MultiBufferSource NONE = new MultiBufferSource() {
    };

    /** Batched drawing: what is queued is drawn when the batch ends, with the shader colour of that moment. */
    class BufferSource implements MultiBufferSource {
        /** One thing drawn and the shader colour it was drawn with. */
        public record Drawn(Object what, float[] colour) {
        }

        private final List<Object> queued = new ArrayList<>();
        public final List<Drawn> drawn = new ArrayList<>();

        /** Host side: a model's vertices go into the buffers. */
        public void queue(Object what) {
            queued.add(what);
        }

        /** endBatch: draws everything queued. */
        public void m_109911_() {
            for (Object what : queued) drawn.add(new Drawn(what, RenderSystem.getShaderColor()));
            queued.clear();
        }
    }
}
