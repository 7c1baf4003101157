/*
 * A hostile frog that targets players and hits them through a private melee goal. The goal and
 * m_8107_ share one cooldown field: the goal sets it and m_8107_ counts it down. On the server the
 * frog keeps a red, bold custom name. It sets that name at spawn in m_6518_ and again on any
 * m_8107_ call where the name is missing or m_20151_ is false. m_6785_ always returns false.
 */
package com.example.examplemod;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class DevourerFrogEntity extends Frog {
    /**
     * Set to 40 by the melee goal on each hit and lowered by one on each server-side m_8107_ call
     * while above 0.
     */
    private int attackCooldownTicks = 0;

    public DevourerFrogEntity(EntityType<? extends Frog> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 25;
        this.m_21530_();
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public static AttributeSupplier.Builder m_218525_() {
        // Starts from Frog's attribute builder and overrides four of its values.
        return Frog.m_218525_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 96.0D);
    }

    @Override
    protected void m_8099_() {
        // The target goal at priority 1 picks the nearest Player and the melee goal at priority 1
        // acts on it; the stroll and look goals at 7 to 9 fill the idle time.
        this.f_21345_.m_25352_(1, new DevourerMeleeGoal(this));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().f_46443_) {
            if (attackCooldownTicks > 0) attackCooldownTicks--;

            // The name is reapplied whenever either check fails, so a lost or replaced name comes
            // back on the next server call.
            if (m_7770_() == null || !m_20151_()) {
                m_6593_(Component.m_237113_("Жаба разоритель")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
                m_20340_(true);
            }
        }

        super.m_8107_();
    }

    private static final class DevourerMeleeGoal extends Goal {
        private final DevourerFrogEntity mob;

        private DevourerMeleeGoal(DevourerFrogEntity mob) {
            this.mob = mob;
            // Claiming MOVE and LOOK keeps the stroll and look-around goals from steering the frog
            // while this goal runs.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Usable only while a target exists and m_6084_ is true for it. m_8045_ reuses this
            // test, so the goal stops as soon as it fails.
            return mob.m_5448_() != null && mob.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public void m_8037_() {
            if (mob.m_5448_() == null) return;

            LivingEntity target = mob.m_5448_();
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

            double speed = 1.25D;
            // The look and path calls are repeated on every goal tick, so the chase follows a
            // moving target.
            mob.m_21573_().m_5624_(target, speed);

            // A hit needs the two bounding boxes to overlap and the cooldown to be spent. After a
            // hit sets 40, the counter reaches 0 on the 40th server m_8107_ call, and the next
            // overlap then hits again.
            if (mob.m_20191_().m_82381_(target.m_20191_()) && mob.attackCooldownTicks <= 0) {
                mob.attackCooldownTicks = 40;
                mob.m_7327_(target);
            }
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                 MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                 @Nullable CompoundTag dataTag) {

        // The parent's spawn setup runs first and its result is returned unchanged. The name is
        // added only when none is set, so an existing name is kept.
        SpawnGroupData out = super.m_6518_(level, difficulty, reason, spawnData, dataTag);

        if (m_7770_() == null) {
            m_6593_(Component.m_237113_("Жаба разоритель")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
            m_20340_(true);
        }
        return out;
    }
}
