// Stand-in for Minecraft's MobEffectTextureManager, written for this mod's tests and example; not the host's code.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.ForgeRegistries;

/** One sprite per effect, named after the effect's registry id. */
public class MobEffectTextureManager {
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    /** get: the effect's sprite ("minecraft:missingno" for an unregistered effect). */
    public TextureAtlasSprite m_118732_(MobEffect effect) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        if (id == null) id = new ResourceLocation("minecraft", "missingno");
        return sprites.computeIfAbsent(id, TextureAtlasSprite::new);
    }
}
