// Stand-in for Minecraft's MobEffect, written for this mod's tests and example; not the host's code.
package net.minecraft.world.effect;

import java.util.function.Consumer;

import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    /** Forge calls this on the client side to collect the effect's render extensions. */
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
    }

    @Override
    public String toString() {
        Object id = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id != null ? id.toString() : super.toString();
    }
}
