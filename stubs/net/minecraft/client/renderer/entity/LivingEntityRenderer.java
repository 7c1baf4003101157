// Stand-in for Minecraft's LivingEntityRenderer, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();
    private Matrix4f lastModelPose;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    public boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    /** getModel */
    @Override
    public M m_7200_() {
        return model;
    }

    /** Host side: copy of the matrix the model was last drawn with (after setupRotations and scale). */
    public Matrix4f lastModelPose() {
        return lastModelPose == null ? null : new Matrix4f(lastModelPose);
    }

    /** scale: none by default. */
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
    }

    /** setupRotations: turns the body to face yRot. */
    protected void m_7523_(T entity, PoseStack pose, float ageInTicks, float yRot, float partialTick) {
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yRot));
    }

    /**
     * Posts RenderLivingEvent.Pre (cancelled: nothing more), then in a pushed pose runs
     * setupRotations, scale, queues the model into a batched buffer source and runs every layer,
     * then posts RenderLivingEvent.Post.
     */
    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        RenderLivingEvent.Pre<T, M> pre = new RenderLivingEvent.Pre<>(entity, this, partialTick, pose, buffers, light);
        if (MinecraftForge.EVENT_BUS.post(pre)) return;

        pose.m_85836_();
        float ageInTicks = entity.f_19797_ + partialTick;
        m_7523_(entity, pose, ageInTicks, yaw, partialTick);
        m_7546_(entity, pose, partialTick);
        lastModelPose = new Matrix4f(pose.last());
        if (buffers instanceof MultiBufferSource.BufferSource source) source.queue(entity);
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(pose, buffers, light, entity, 0.0F, 0.0F, partialTick, ageInTicks, 0.0F, entity.m_146909_());
        }
        pose.m_85849_();

        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, pose, buffers, light));
    }
}
