// Stand-in for Minecraft's EntityDimensions, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float width;
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.width = width;
        this.f_20378_ = height;
    }

    public EntityDimensions m_20388_(float factor) {
        return new EntityDimensions(width * factor, f_20378_ * factor);
    }

    @Override
    public String toString() {
        return "EntityDimensions[w=" + width + ", h=" + f_20378_ + "]";
    }
}
