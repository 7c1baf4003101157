// Stand-in for Forge's Dist, written for this mod's tests and example; not the host's code.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
