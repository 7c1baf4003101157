// Stand-in for Minecraft's ModelPart, written for this mod's tests and example; not the host's code.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

/** A named tree of parts, each with a pivot (in 1/16 block) and rotations (radians). */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;

    /** children, under its runtime name. */
    private final Map<String, ModelPart> f_104213_;

    public ModelPart(Map<String, ModelPart> children) {
        this.f_104213_ = new LinkedHashMap<>(children);
    }

    /** Host side: the child of that name, or null. */
    public ModelPart getChild(String name) {
        return f_104213_.get(name);
    }

    /** translateAndRotate: moves to the pivot, then turns by z, y, x. */
    public void m_104299_(PoseStack pose) {
        pose.m_85837_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            pose.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }
}
