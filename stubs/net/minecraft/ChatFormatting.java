// Stand-in for Minecraft's ChatFormatting, written for this mod's tests and example; not the host's code.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BOLD, DARK_RED, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED
}
