// Stand-in for Minecraft's DoorBlock, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock() {
        super(true, null);
    }
}
