// Stand-in for Minecraft's InteractionResult, written for this mod's tests and example; not the host's code.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
