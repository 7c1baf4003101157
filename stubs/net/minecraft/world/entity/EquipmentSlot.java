// Stand-in for Minecraft's EquipmentSlot, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND
}
