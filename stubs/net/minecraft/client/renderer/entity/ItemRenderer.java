// Stand-in for Minecraft's ItemRenderer, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

/** Draws nothing: each renderStatic is recorded in {@link #calls}. */
public class ItemRenderer {
    /** One recorded renderStatic; pose is a copy of the top matrix at the time of the call. */
    public record Call(ItemStack stack, ItemDisplayContext context, int light, int overlay, Matrix4f pose,
                       Level level, int seed) {
    }

    public final List<Call> calls = new ArrayList<>();

    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        calls.add(new Call(stack, context, light, overlay, new Matrix4f(pose.last()), level, seed));
    }
}
