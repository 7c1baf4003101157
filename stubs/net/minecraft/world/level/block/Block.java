// Stand-in for Minecraft's Block, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;
    private final boolean solid;
    private final String fluid;

    /** fluid: "water", "lava" or null. */
    public Block(boolean solid, String fluid) {
        this.solid = solid;
        this.fluid = fluid;
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public String fluid() {
        return fluid;
    }
}
