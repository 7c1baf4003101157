// Stand-in for Minecraft's BlockState, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

/**
 * Holds only its block, with none of the properties Minecraft's block states carry.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public FluidState m_60819_() {
        return new FluidState(block.fluid());
    }

    @Override
    public String toString() {
        return "BlockState{" + net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(block) + "}";
    }
}
