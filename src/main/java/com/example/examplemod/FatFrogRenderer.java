/*
 * Scales FatFrogEntity instances twentyfold on every axis and leaves any other frog at the model's
 * own size; the constructor sets f_114477_ to 4.8.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.FrogRenderer;
import net.minecraft.world.entity.animal.frog.Frog;

public class FatFrogRenderer extends FrogRenderer {
    public FatFrogRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 4.8F;
    }

    @Override
    protected void m_7546_(Frog frog, PoseStack poseStack, float partialTickTime) {
        if (frog instanceof FatFrogEntity) {
            poseStack.m_85841_(20.0F, 20.0F, 20.0F);
        }
    }
}
