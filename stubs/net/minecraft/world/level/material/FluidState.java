// Stand-in for Minecraft's FluidState, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.material;

public record FluidState(String fluid) {
    public boolean m_76178_() {
        return fluid == null;
    }
}
