// Stand-in for Minecraft's Frog, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Frog extends Animal {
    private static final FrogVariant[] VARIANTS = { FrogVariant.TEMPERATE, FrogVariant.WARM, FrogVariant.COLD };

    private FrogVariant variant = FrogVariant.TEMPERATE;

    public Frog(EntityType<? extends Frog> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_218525_() {
        return AttributeSupplier.builder()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 10.0)
                .add(Attributes.f_22277_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22284_);
    }

    public FrogVariant m_28554_() {
        return variant;
    }

    public void m_28464_(FrogVariant variant) {
        this.variant = variant;
    }

    /** Picks one of the three variants at random. */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        // This stub picks the variant at random, while Minecraft's frog takes it from the biome it
        // spawns in: warm or cold biomes give those variants, and other biomes give temperate.
        m_28464_(VARIANTS[m_217043_().m_188503_(VARIANTS.length)]);
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("variant", variant.id());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        for (FrogVariant v : VARIANTS) if (v.id().equals(tag.getString("variant"))) variant = v;
    }
}
