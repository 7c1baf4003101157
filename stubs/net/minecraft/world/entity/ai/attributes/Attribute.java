// Stand-in for Minecraft's Attribute, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
