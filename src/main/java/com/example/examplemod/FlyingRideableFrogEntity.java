/*
 * Marks a ridable frog as able to fly. It writes the can-fly flag into the entity's persistent
 * data at three points: in the constructor, after the parent's m_6518_, and on every m_8107_ call.
 * In m_8107_ it also re-applies the aqua bold literal name and m_20340_(true) whenever m_7770_()
 * is null or m_20151_() is false.
 */
package com.example.examplemod;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class FlyingRideableFrogEntity extends RideableFrogEntity {

    /**
     * Same text as ModConstants.DATA_CAN_FLY, so the two must change together or readers of that
     * constant will miss this flag.
     */
    private static final String DATA_CAN_FLY_KEY = "aggresivefrogs_rideable_can_fly";

    public FlyingRideableFrogEntity(EntityType<? extends Frog> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("Летающая Жаба")
                .m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD));
        this.m_20340_(true);
        this.getPersistentData().m_128379_(DATA_CAN_FLY_KEY, true);
    }

    /**
     * Static methods hide rather than override, so this returns exactly the parent's builder
     * unchanged.
     */
    public static AttributeSupplier.Builder m_218525_() {
        return RideableFrogEntity.m_218525_();
    }

    @Override
    public void m_8107_() {
        // флаг полёта выставляем каждый тик
        this.getPersistentData().m_128379_(DATA_CAN_FLY_KEY, true);

        super.m_8107_();

        // Runs after super.m_8107_(), so the name and m_20340_(true) set in the constructor are
        // restored after anything that call did, but only while this condition holds.
        if (this.m_7770_() == null || !this.m_20151_()) {
            this.m_6593_(Component.m_237113_("Летающая Жаба")
                    .m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD));
            this.m_20340_(true);
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        SpawnGroupData out = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // Written after the parent's m_6518_ so the flag survives whatever that call does; the
        // parent's result is passed through untouched.
        this.getPersistentData().m_128379_(DATA_CAN_FLY_KEY, true);
        return out;
    }
}
