// Stand-in for Minecraft's Evoker, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.raid.Raider;

public class Evoker extends Raider {
    public Evoker(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }
}
