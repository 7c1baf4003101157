// Stand-in for Minecraft's BlockEntity, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
