// Stand-in for Minecraft's Inventory, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand. */
public class Inventory extends SimpleContainer {
    public static final int OFFHAND = 40;

    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) {
        super(41);
        this.f_35978_ = player;
    }
}
