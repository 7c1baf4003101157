// Stand-in for Minecraft's InteractionHand, written for this mod's tests and example; not the host's code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
