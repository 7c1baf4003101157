// Stand-in for Minecraft's FrogModel, written for this mod's tests and example; not the host's code.
package net.minecraft.client.model;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.frog.Frog;

/** A part tree root -> body -> head, all at the origin unless a test moves them. */
public class FrogModel<T extends Frog> extends HierarchicalModel<T> {
    private final ModelPart root;

    public FrogModel() {
        this(new ModelPart(Map.of("body", new ModelPart(Map.of("head", new ModelPart(Map.of()))))));
    }

    public FrogModel(ModelPart root) {
        this.root = root;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
