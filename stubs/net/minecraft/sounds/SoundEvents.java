// Stand-in for Minecraft's SoundEvents, written for this mod's tests and example; not the host's code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * None of these sounds is put in a registry, whereas Minecraft registers each one.
 */
public class SoundEvents {
    public static final Holder<SoundEvent> f_11689_ = Holder.direct(new SoundEvent("ambient.cave"), null);
    public static final SoundEvent f_11913_ = new SoundEvent("entity.generic.explode");
    public static final SoundEvent f_11922_ = new SoundEvent("entity.ghast.scream");
    public static final SoundEvent f_12034_ = new SoundEvent("entity.horse.saddle");
    public static final SoundEvent f_12346_ = new SoundEvent("item.shield.block");
    public static final SoundEvent f_12388_ = new SoundEvent("entity.slime.squish");
    public static final SoundEvent f_12496_ = new SoundEvent("entity.wither.death");
    public static final SoundEvent f_215690_ = new SoundEvent("entity.frog.ambient");
    public static final SoundEvent f_215692_ = new SoundEvent("entity.frog.eat");
    public static final SoundEvent f_215777_ = new SoundEvent("entity.warden.emerge");
}
