// Stand-in for Minecraft's EndDragonFight, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.dimension.end;

import net.minecraft.core.BlockPos;

/** Knows where the exit portal stands. */
public class EndDragonFight {
    private BlockPos exitPortal;

    public BlockPos getExitPortalLocation() {
        return exitPortal;
    }

    public void setExitPortalLocation(BlockPos pos) {
        this.exitPortal = pos;
    }
}
