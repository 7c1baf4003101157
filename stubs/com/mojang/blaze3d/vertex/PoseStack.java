// Stand-in for Minecraft's PoseStack, written for this mod's tests and example; not the host's code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of JOML matrices; every operation applies to the top one. */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    /** pushPose */
    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** popPose */
    public void m_85849_() {
        if (stack.size() <= 1) throw new IllegalStateException("popPose without a matching pushPose");
        stack.pop();
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** Host side: the top matrix (live, not a copy). */
    public Matrix4f last() {
        return stack.peek();
    }

    /** Host side: pushes not yet popped. */
    public int depth() {
        return stack.size() - 1;
    }
}
