/*
 * A frog that supports a nearby ender dragon. Every 20 server m_8107_ calls it looks for a living
 * EnderDragon within 64 of its bounding box. If none is found it discards itself. Otherwise it
 * names itself, draws a particle beam to the dragon and adds 1 to the dragon's m_21223_, capped at
 * m_21233_. It has only stroll and look goals and no target goals.
 */
package com.example.examplemod;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EndHelperFrogEntity extends Frog {
    /**
     * Counts down from 20; reaching 0 triggers one support pulse and reloads 20. From 20, calls 1
     * to 19 leave it at 19 down to 1 and return; call 20 reaches 0 and pulses.
     */
    private int healCooldown = 20;

    public EndHelperFrogEntity(EntityType<? extends Frog> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 0;
        this.m_21530_();
    }

    public static AttributeSupplier.Builder m_218525_() {
        return Frog.m_218525_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) return;

        if (healCooldown > 0) healCooldown--;
        if (healCooldown > 0) return;
        healCooldown = 20;

        EnderDragon dragon = m_9236_().m_45963_(EnderDragon.class, TargetingConditions.m_148353_(), this, m_20185_(), m_20186_(), m_20189_(), m_20191_().m_82400_(64.0D));
        // A missing or dead dragon removes the frog at the next pulse. The check comes before the
        // naming, so such a frog is discarded without a name.
        if (dragon == null || !dragon.m_6084_()) {
            m_146870_();
            return;
        }

        if (m_7770_() == null) {
            m_6593_(Component.m_237115_("name.aggresivefrogs.end_helper_frog")
                    .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
            m_20340_(true);
        }

        renderBeamToDragon(dragon);

        // Each helper frog heals 1 per pulse, that is 1 per 20 server calls, and Math.min stops
        // the value at the maximum.
        dragon.m_21153_(Math.min(dragon.m_21233_(), dragon.m_21223_() + 1.0F));
    }

    private void renderBeamToDragon(EnderDragon dragon) {
        // Particles are sent only through a ServerLevel; on any other level type no beam is drawn.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

        // The beam runs from 65% of this frog's m_20206_ above its position to 55% of the
        // dragon's.
        Vec3 from = m_20182_().m_82520_(0.0D, m_20206_() * 0.65D, 0.0D);
        Vec3 to = dragon.m_20182_().m_82520_(0.0D, dragon.m_20206_() * 0.55D, 0.0D);
        Vec3 delta = to.m_82546_(from);

        int points = 16;
        // i runs from 0 to 16 inclusive, which gives 17 evenly spaced points with t = 0, 1/16, …
        // 1, so both ends get a particle. Each particle is sent with a count of 1 and zero spread
        // and speed.
        for (int i = 0; i <= points; i++) {
            double t = (double) i / points;
            Vec3 p = from.m_82549_(delta.m_82490_(t));
            serverLevel.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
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
