/*
 * A slow, passive frog that gets a gold, bold name when it is constructed. On the server it runs
 * two separate 20-call timers. One plays a croak while m_21523_ is true. The other removes at most
 * one nearby living slime of two specific entity types per run and plays a sound when it does.
 * m_6785_ always returns false.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class FatFrogEntity extends Frog {
    /**
     * Held at 20 whenever m_21523_ is false, so the first croak comes 20 calls after it turns
     * true, and then one comes every 20 calls.
     */
    private int leashCroakCooldown = 20;
    private int eatCooldown = 20;

    public FatFrogEntity(EntityType<? extends Frog> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 0;
        this.m_21530_();
        // The name is set in the constructor, so every instance starts with it.
        this.m_6593_(Component.m_237115_("name.aggresivefrogs.fat_frog")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        this.m_20340_(true);
    }

    public static AttributeSupplier.Builder m_218525_() {
        return Frog.m_218525_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.18D)
                .m_22268_(Attributes.f_22277_, 8.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) return;

        if (m_21523_()) {
            leashCroakCooldown--;
            if (leashCroakCooldown <= 0) {
                leashCroakCooldown = 20;
                m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_215690_, SoundSource.NEUTRAL, 1.2F, 0.85F);
            }
        } else {
            leashCroakCooldown = 20;
        }

        // The timer is lowered and tested in the same call, so starting from 20 the first attempt
        // comes on the 20th server call and then every 20 calls.
        if (eatCooldown > 0) eatCooldown--;
        if (eatCooldown <= 0) {
            eatCooldown = 20;
            tryEatNearby();
        }
    }

    private void tryEatNearby() {
        double r = 10.0D;
        AABB box = m_20191_().m_82400_(r);
        // Slime.class also matches its subclasses, so the type check below narrows the list to the
        // two accepted entity types.
        List<Slime> slimes = m_9236_().m_6443_(Slime.class, box, e -> e.m_6084_());
        for (Slime s : slimes) {
            if (s.m_6095_() == EntityType.f_20526_ || s.m_6095_() == EntityType.f_20468_) {
                // The 10-unit box only gathers candidates; each one must also have m_20280_ at
                // most 36 before it is removed.
                if (m_20280_(s) <= 36.0D) {
                    s.m_146870_();
                    m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_215692_, SoundSource.NEUTRAL, 1.2F, 1.0F);
                    // Returns after the first removal, so one run eats at most one slime even when
                    // several qualify; the list order decides which one.
                    return;
                }
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }
}
