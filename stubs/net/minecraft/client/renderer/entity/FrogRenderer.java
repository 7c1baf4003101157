// Stand-in for Minecraft's FrogRenderer, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.FrogModel;
import net.minecraft.world.entity.animal.frog.Frog;

public class FrogRenderer extends MobRenderer<Frog, FrogModel<Frog>> {
    public FrogRenderer(EntityRendererProvider.Context context) {
        super(context, new FrogModel<>(), 0.3F);
    }
}
