/*
 * Renders the king frog as a frog model with its own scale, an exaggerated pitch tilt, and a crown
 * item drawn on the model's head. setupRotations and scale are reached through the overridden
 * m_7523_ and m_7546_. The crown layer walks the model's parts by reflection, finds the first part
 * whose name contains "head", and replays the transforms from the root down to it. It then
 * offsets, turns and shrinks the crown before drawing it. If the head cannot be found, the crown
 * is placed relative to the root instead.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.FrogModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.FrogRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class KingFrogRenderer extends FrogRenderer {

    public KingFrogRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 2.8F;
        // The crown layer keeps the context's m_174025_() as the renderer it draws the item with.
        this.m_115326_(new CrownLayer(this, context.m_174025_()));
    }

    protected void setupRotations(Frog frog, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTickTime) {
        // Calls the parent's m_7523_ directly; this class's own m_7523_ forwards here, so calling
        // it would recurse without end.
        super.m_7523_(frog, poseStack, ageInTicks, rotationYaw, partialTickTime);

        if (!(frog instanceof KingFrogEntity)) return;
        // Non-king frogs, and kings where m_20096_() is true, keep only the parent's rotation.
        if (frog.m_20096_()) return;

        float pitch = frog.m_146909_();
        // Multiplies the pitch by 1.55 and clamps the result to ±82: a pitch of 40 gives 62, while
        // a pitch of 60 gives 93, which clamps to 82.
        float pitchForRender = pitch * 1.55F;

        if (pitchForRender > 82.0F) pitchForRender = 82.0F;
        if (pitchForRender < -82.0F) pitchForRender = -82.0F;

        poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitchForRender));
    }

    protected void scale(Frog frog, PoseStack poseStack, float partialTickTime) {
        if (frog instanceof KingFrogEntity king) {
            float grow = king.getRitualScale();
            // Uniform factor of ten times the ritual scale, e.g. 1.2 gives 12. Other frogs get no
            // scaling, and the parent's m_7546_ is not called for any frog.
            poseStack.m_85841_(10.0F * grow, 10.0F * grow, 10.0F * grow);
        }
    }

    @Override
    protected void m_7546_(Frog entity, PoseStack stack, float partialTickTime) {
        scale(entity, stack, partialTickTime);
    }

    @Override
    protected void m_7523_(Frog entity, PoseStack stack, float ageInTicks, float rotationYaw, float partialTickTime) {
        setupRotations(entity, stack, ageInTicks, rotationYaw, partialTickTime);
    }

    private static final class CrownLayer extends RenderLayer<Frog, FrogModel<Frog>> {
        private final ItemRenderer itemRenderer;
        /**
         * Static, so all crown layers share it; it is filled on first use.
         */
        private static Field CHILDREN_FIELD;

        private CrownLayer(RenderLayerParent<Frog, FrogModel<Frog>> parent, ItemRenderer itemRenderer) {
            super(parent);
            this.itemRenderer = itemRenderer;
        }

        @SuppressWarnings("unchecked")
        private static Map<String, ModelPart> getChildren(ModelPart part) {
            try {
                // Takes the first declared field of type Map and makes it accessible before
                // caching it.
                if (CHILDREN_FIELD == null) {
                    // Found by its type, the part's only map, since its name differs between a
                    // development run and a normal build.
                    for (Field f : ModelPart.class.getDeclaredFields()) {
                        if (f.getType() != Map.class) continue;
                        f.setAccessible(true);
                        CHILDREN_FIELD = f;
                        break;
                    }
                }
                // If no Map field was found, CHILDREN_FIELD is still null, this throws, and the
                // catch returns null, so the part reads as having no children.
                Object v = CHILDREN_FIELD.get(part);
                if (!(v instanceof Map<?, ?> map)) return null;
                return (Map<String, ModelPart>) map;
            } catch (Throwable ignored) {
                return null;
            }
        }

        /**
         * Breadth-first search returning the first child, nearest levels first, whose lower-cased
         * map key contains "head". The root itself is never matched, since only keys are checked.
         */
        private static ModelPart findHeadPart(ModelPart root) {
            if (root == null) return null;

            Deque<ModelPart> q = new ArrayDeque<>();
            q.add(root);

            int guard = 0;
            // Stops after 4096 parts have been dequeued, which bounds the walk on a very large
            // tree.
            while (!q.isEmpty() && guard++ < 4096) {
                ModelPart p = q.removeFirst();

                Map<String, ModelPart> children = getChildren(p);
                if (children == null || children.isEmpty()) continue;

                for (Map.Entry<String, ModelPart> e : children.entrySet()) {
                    String name = e.getKey();
                    ModelPart child = e.getValue();

                    if (name != null) {
                        String n = name.toLowerCase();
                        if (n.equals("head") || n.endsWith("head") || n.contains("head")) {
                            return child;
                        }
                    }

                    if (child != null) q.addLast(child);
                }
            }
            return null;
        }

        /**
         * The parts from root down to target, both included, or null when target is not below
         * root.
         */
        private static List<ModelPart> pathTo(ModelPart root, ModelPart target) {
            // Wrapped in a mutable list because callers prepend with add(0, ...), which List.of
            // alone would reject.
            if (root == target) return new ArrayList<>(List.of(root));
            Map<String, ModelPart> children = getChildren(root);
            if (children == null) return null;
            for (ModelPart child : children.values()) {
                List<ModelPart> path = child == null ? null : pathTo(child, target);
                if (path != null) {
                    // Prepending while the recursion unwinds gives root-first order, e.g. root,
                    // body, head.
                    path.add(0, root);
                    return path;
                }
            }
            return null;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Frog frog,
                            float limbSwing, float limbSwingAmount, float partialTick,
                            float ageInTicks, float netHeadYaw, float headPitch) {
            // This return comes before m_85836_, and nothing later returns early, so m_85836_ and
            // the m_85849_ at the end always run as a pair.
            if (!(frog instanceof KingFrogEntity)) return;

            poseStack.m_85836_();

            List<ModelPart> path = null;
            // Any failure while resolving parts leaves path null, so control falls to the
            // root-relative offset.
            try {
                ModelPart root = this.m_117386_().m_142109_();
                ModelPart part = findHeadPart(root);
                if (part != null) path = pathTo(root, part);
            } catch (Throwable ignored) {}

            boolean attached = false;
            if (path != null) {
                // Applies the transforms from the root down to the found part first, as the model
                // does when it draws, so the offsets below are relative to that part.
                for (ModelPart part : path) part.m_104299_(poseStack);
                attached = true;
            }

            if (attached) {
                // корона чуть выше головы, + маленько вперёд
                poseStack.m_85837_(0.0D, -0.45D, 0.02D);
            } else {
                // fallback: голова не найдена, сдвиг от корня модели
                poseStack.m_85837_(0.0D, 0.35D, 0.02D);
            }

            // Turned 180 degrees about Axis.f_252436_, then scaled to 0.42 on every axis before
            // drawing.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

            float s = 0.42F;
            poseStack.m_85841_(s, s, s);

            // A new stack is built each call; ModItems.KING_CROWN must already be registered, or
            // get() throws.
            ItemStack crown = new ItemStack(ModItems.KING_CROWN.get());

            this.itemRenderer.m_269128_(
                    crown,
                    ItemDisplayContext.HEAD,
                    packedLight,
                    OverlayTexture.f_118083_,
                    poseStack,
                    buffer,
                    frog.m_9236_(),
                    frog.m_19879_()
            );

            poseStack.m_85849_();
        }
    }
}
