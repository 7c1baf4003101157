// Stand-in for Minecraft's FrogVariant, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.animal;

public record FrogVariant(String id) {
    public static final FrogVariant TEMPERATE = new FrogVariant("temperate");
    public static final FrogVariant WARM = new FrogVariant("warm");
    public static final FrogVariant COLD = new FrogVariant("cold");
}
