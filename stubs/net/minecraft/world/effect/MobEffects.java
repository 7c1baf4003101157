// Stand-in for Minecraft's MobEffects, written for this mod's tests and example; not the host's code.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    public static final MobEffect f_19591_ = register("slow_falling", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19620_ = register("levitation", MobEffectCategory.HARMFUL);
    public static final MobEffect f_216964_ = register("darkness", MobEffectCategory.HARMFUL);

    private static MobEffect register(String name, MobEffectCategory category) {
        // Every effect gets colour 0 here, whereas Minecraft gives each effect its own colour.
        MobEffect effect = new MobEffect(category, 0);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), effect);
        return effect;
    }
}
