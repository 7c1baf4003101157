// Stand-in for Forge's LivingFallEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent {
    public LivingFallEvent(LivingEntity entity) {
        super(entity);
    }

}
