// Stand-in for Minecraft's Options, written for this mod's tests and example; not the host's code.
package net.minecraft.client;

public class Options {
    /** keyJump */
    public final KeyMapping f_92089_ = new KeyMapping("key.jump");
}
