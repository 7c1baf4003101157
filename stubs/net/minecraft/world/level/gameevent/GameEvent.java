// Stand-in for Minecraft's GameEvent, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.gameevent;

public record GameEvent(String id) {
    public static final GameEvent f_157778_ = new GameEvent("projectile_shoot");
}
