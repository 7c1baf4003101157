// Stand-in for Minecraft's ServerLevelAccessor, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
