// Stand-in for Minecraft's Raider, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.monster.Monster;

public class Raider extends Monster {
    public Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }
}
