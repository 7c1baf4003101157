// Stand-in for Minecraft's Abilities, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
