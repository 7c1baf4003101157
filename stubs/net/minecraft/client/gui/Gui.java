// Stand-in for Minecraft's Gui, written for this mod's tests and example; not the host's code.
package net.minecraft.client.gui;

/** Placeholder: only passed to effect icon hooks. */
public class Gui {
}
