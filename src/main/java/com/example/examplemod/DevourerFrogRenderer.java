/*
 * Draws its entities with the vanilla frog model scaled tenfold on every axis, with no type check,
 * and sets f_114477_ to 2.0.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.FrogRenderer;
import net.minecraft.world.entity.animal.frog.Frog;

public class DevourerFrogRenderer extends FrogRenderer {
    public DevourerFrogRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 2.0F;
    }

    @Override
    protected void m_7546_(Frog entity, PoseStack poseStack, float partialTickTime) {
        poseStack.m_85841_(10.0F, 10.0F, 10.0F);
    }
}
