/*
 * Implements a boss frog whose fight runs through a warmup ritual, a normal phase, a timed rage
 * cycle and a final phase with a scripted death. Two per-tick overrides, m_8024_ and m_8107_,
 * share one set of int tick counters. The warmup, the final phase and the rage flag each make
 * m_8024_ return early, which decides which counters advance. The damage override guards those
 * transitions: it refuses hits during warmup, the death animation or an invulnerability window. It
 * turns a hit that would reach 100 HP into the final phase, and one that would reach 5 HP there
 * into the death animation, which ends with a real death call. Ritual scale and the rage flag are
 * synced entity data that clients can read; the other state lives only on the server instance and
 * is partly saved to NBT.
 */
package com.example.examplemod;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class KingFrogEntity extends Frog {
    /**
     * Synced data key for the ritual growth scale; m_8097_ registers it at 1.0 and setRitualScale
     * keeps every written value within 0.01 to 1.
     */
    private static final EntityDataAccessor<Float> DATA_RITUAL_SCALE = SynchedEntityData.m_135353_(KingFrogEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Synced rage flag; isRageActive and isEnragedMeleePhase both read this one value, so it alone
     * decides the 512-block target search, the unlimited target keep range and the rage branch of
     * m_8024_.
     */
    private static final EntityDataAccessor<Boolean> DATA_RAGE_ACTIVE = SynchedEntityData.m_135353_(KingFrogEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The shot fires when the counter is already at or below zero before its decrement, so a reset
     * to 40 means 41 qualifying ticks between arrows.
     */
    private static final int ARROW_COOLDOWN_TICKS = 40;
    private static final int SUMMON_COOLDOWN_TICKS = 500;
    private static final int LEAP_COOLDOWN_TICKS = 800;
    /**
     * Health floor for the normal phase: a hit that would bring health to 100 or lower is
     * swallowed and starts the final phase, which then sets health to exactly this value.
     */
    private static final int FINAL_PHASE_HP = 100;
    /**
     * Length of the opening ritual; while it runs, damage is refused, navigation is stopped and
     * the ritual scale grows from 0 toward 1.
     */
    private static final int WARMUP_TICKS = 200;
    private static final double PLAYER_TARGET_RANGE = 50.0;
    /**
     * Used while m_20096_ is false; the existing comment in getCurrentAggroRange calls that
     * airborne.
     */
    private static final double AIR_PLAYER_TARGET_RANGE = 100.0;
    private static final int FINAL_FIREBALL_COOLDOWN_TICKS = 80;
    private static final int CLOSE_ATTACK_COOLDOWN_TICKS = 60;
    private static final int FINAL_SUMMON_INTERVAL_TICKS = 200;
    /**
     * Chosen by the rage branch of the summon block in m_8107_, where three frogs are spawned per
     * interval.
     */
    private static final int ENRAGED_SUMMON_INTERVAL_TICKS = 300;
    private static final int LEAP_WINDUP_TICKS = 20;  // ~1 sec warning before leap
    private static final int INVULN_TICKS = 100; // 5 sec
    private static final int FIGHT_ENRAGE_TICKS = 2400; // 2 min until rage
    private static final int RAGE_START_DELAY_TICKS = 0;
    private static final int ENRAGED_MELEE_COOLDOWN_TICKS = 60;

    private final ServerBossEvent bossEvent;
    private int arrowCooldown = ARROW_COOLDOWN_TICKS;
    /**
     * Starts at 400, and later resets to 400, SUMMON_COOLDOWN_TICKS or
     * ENRAGED_SUMMON_INTERVAL_TICKS depending on which summon check fires.
     */
    private int summonCooldown = 400;
    /**
     * Initial leap delay; after the first windup the counter resets to LEAP_COOLDOWN_TICKS.
     */
    private int leapCooldown = 200;
    private int warmupTicks = WARMUP_TICKS;
    private int closeAttackCooldown = CLOSE_ATTACK_COOLDOWN_TICKS;
    /**
     * Counts the death animation down from 100; m_8107_ decrements it and acts on even values.
     */
    private int deathTicks = 0;
    private boolean isDying = false;
    /**
     * Source of the hit that began the death animation, held until m_8107_ passes it to the real
     * death call.
     */
    private DamageSource dyingSource;
    private boolean inFinalPhase = false;
    private int finalPhaseTicks = 0;
    private boolean finalPhaseDeathTriggered = false;
    private int finalFireballCooldown = 40;
    /**
     * While positive, trail particles spawn; once it reaches zero tickFinalPhase calls
     * m_20242_(true) on every tick.
     */
    private int finalLevitationTicks = 0;
    /**
     * Set to 40 by a leap; while positive, m_8107_ steers the boss toward its target and lands a
     * single 20-damage hit on contact.
     */
    private int leapHitCooldown = 0;
    private String rewardText = "";
    private boolean wasOnGroundLastTick = true;
    private boolean pendingLeapLandFx = false;
    private int leapWindupTicks = 0;
    /**
     * Stored as a UUID so the target is looked up again when the windup ends; if that entity is
     * gone or dead the current target is used.
     */
    private UUID leapWindupTarget = null;
    private int invulnTicks = 0; // invulnerability after each 100 HP lost
    /**
     * -1 marks the first measurement, which records the bucket without granting invulnerability.
     */
    private int lastHundredsBucket = -1; // track HP hundreds bucket
    /**
     * Counts down in m_8024_ and clears rageDamageWindowAmount when it expires; every rage
     * transition resets both fields.
     */
    private int rageDamageWindowTicks = 0;
    private float rageDamageWindowAmount = 0.0f;
    /**
     * Only decremented after the warmup and outside the final phase, so the first rage begins 2400
     * active ticks into the fight.
     */
    private int rageWarningTicks = FIGHT_ENRAGE_TICKS;
    private int rageInvulnerableTicks = 0;
    /**
     * Set to 600 when rage begins; when it runs out, endRage starts the next 2400-tick countdown.
     */
    private int rageActiveTicks = 0;
    private int rageFireballCooldown = 0;
    private int ragePoisonArrowCooldown = 0;
    private boolean enragedMelee = false;
    /**
     * Position at the previous stuck check; null until the first check, which only records it.
     */
    private Vec3 lastPos = null;
    private int stuckTicks = 0;
    private int stuckExplosionCooldown = 0;

    /**
     * Negative input becomes 0, so passing 0 or less skips the ritual entirely.
     */
    public void setWarmupTicks(int warmupTicks) {
        this.warmupTicks = Math.max(0, warmupTicks);
    }

    /**
     * Clamps before writing to synced data: 0 becomes 0.01 and 1.5 becomes 1.
     */
    public void setRitualScale(float scale) {
        this.f_19804_.m_135381_(DATA_RITUAL_SCALE, Math.max(0.01f, Math.min(1.0f, scale)));
    }

    public float getRitualScale() {
        return this.f_19804_.m_135370_(DATA_RITUAL_SCALE);
    }

    public void setBossBarVisible(boolean visible) {
        this.bossEvent.m_8321_(visible);
    }

    /**
     * The boss bar starts visible but has no players; the two overrides that call m_6543_ and
     * m_6539_ on it add and remove players.
     */
    public KingFrogEntity(EntityType<? extends Frog> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("King of the frogs"));
        this.m_20340_(false);
        this.bossEvent = new ServerBossEvent(Component.m_237113_("King of the frogs"), BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.PROGRESS);
        this.bossEvent.m_8321_(true);
        this.f_21364_ = 200;
    }

    /**
     * Both synced values get their defaults here, so a fresh boss starts at full scale and not
     * raging until the warmup tick rewrites the scale.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_RITUAL_SCALE, 1.0f);
        this.f_19804_.m_135372_(DATA_RAGE_ACTIVE, false);
    }

    @Override
    protected float m_6431_(net.minecraft.world.entity.Pose pose, net.minecraft.world.entity.EntityDimensions size) {
        // Eye height at 85% of the hitbox height.
        return size.f_20378_ * 0.85f;
    }

    public static AttributeSupplier.Builder m_218525_() {
        // Starts from the frog attribute set and replaces six values; 500 health gives the boss
        // five 100-HP buckets, which the invulnerability logic in m_8024_ relies on.
        return Frog.m_218525_()
                .m_22268_(Attributes.f_22276_, 500.0D) // max health
                .m_22268_(Attributes.f_22284_, 10.0D) // armor
                .m_22268_(Attributes.f_22278_, 1.0D) // knockback resist
                .m_22268_(Attributes.f_22277_, 100.0D) // follow range
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.14D);
    }

    /**
     * LowestHpPlayerTargetGoal uses this both to pick and to keep a target outside rage, so a
     * player 70 blocks away is kept only while m_20096_ is false.
     */
    private double getCurrentAggroRange() {
        // Larger search radius while airborne.
        return this.m_20096_() ? PLAYER_TARGET_RANGE : AIR_PLAYER_TARGET_RANGE;
    }

    public boolean isEnragedMeleePhase() {
        // Same as the rage state.
        return this.f_19804_.m_135370_(DATA_RAGE_ACTIVE);
    }

    public boolean isRageActive() {
        return this.f_19804_.m_135370_(DATA_RAGE_ACTIVE);
    }

    /**
     * LowestHpPlayerTargetGoal is the only target goal registered here, and it picks only among
     * players; the move-toward-target and look-at-player goals share priority 1.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MoveTowardsTargetGoal(this, 1.15D, 32.0f));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 32.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new LowestHpPlayerTargetGoal(this));
    }

    /**
     * Targets the player with the least health near the boss, picking again only when the goal
     * starts, not while it continues.
     */
    private static final class LowestHpPlayerTargetGoal extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
        private final KingFrogEntity mob;
        private net.minecraft.world.entity.player.Player chosen;

        private LowestHpPlayerTargetGoal(KingFrogEntity mob) {
            super(mob, false);
            this.mob = mob;
        }

        @Override
        public boolean m_8036_() {
            // Rage widens the search to 512 blocks; otherwise it is 50 or 100 depending on
            // getCurrentAggroRange.
            double r = mob.isEnragedMeleePhase() ? 512.0D : mob.getCurrentAggroRange();
            java.util.List<net.minecraft.world.entity.player.Player> players = mob.m_9236_().m_6443_(
                    net.minecraft.world.entity.player.Player.class,
                    mob.m_20191_().m_82400_(r),
                    p -> p.m_6084_() && !p.m_5833_() && !p.m_7500_()
            );
            if (players.isEmpty()) {
                return false;
            }
            net.minecraft.world.entity.player.Player best = null;
            float bestHp = Float.MAX_VALUE;
            // The first player is taken, strictly lower health replaces it, and equal health
            // replaces it on a coin flip; with three players at equal health the last wins half
            // the time and the other two a quarter each.
            for (net.minecraft.world.entity.player.Player p : players) {
                float hp = p.m_21223_();
                if (best == null || hp < bestHp) {
                    best = p;
                    bestHp = hp;
                } else if (hp == bestHp) {
                    if (mob.m_217043_().m_188499_()) {
                        best = p;
                    }
                }
            }
            this.chosen = best;
            // players is non-empty at this point, so the loop has always set best.
            return this.chosen != null;
        }

        @Override
        public void m_8056_() {
            // The target is set before the parent start runs, so that logic already sees the
            // chosen player.
            mob.m_6710_(this.chosen);
            super.m_8056_();
        }

        @Override
        public boolean m_8045_() {
            // Keeps only a player target that still passes the same filter as m_8036_; this goal
            // never hands off to another entity type.
            net.minecraft.world.entity.LivingEntity t = mob.m_5448_();
            if (!(t instanceof net.minecraft.world.entity.player.Player p)) return false;
            if (!p.m_6084_() || p.m_5833_() || p.m_7500_()) return false;
            if (mob.isEnragedMeleePhase()) {
                return true;
            }
            // Compares squared distances, so a 50-block range is checked as at most 2500.
            double r = mob.getCurrentAggroRange();
            return mob.m_20280_(p) <= r * r;
        }
    }

    /**
     * Adds the player to the boss bar; the override below removes them, so bar membership follows
     * these two calls.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    /**
     * Runs the fight's timers and attacks each tick; the warmup and the final phase return early,
     * so rage timers, attacks and the HP buckets all pause during them.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.stuckExplosionCooldown > 0) this.stuckExplosionCooldown--;

        // Keep boss bar progress and name in sync.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        this.bossEvent.m_6456_(Component.m_237113_("King of the frogs"));

        // During warmup the boss only faces the nearest player within 50 blocks and emits
        // particles on every fifth value of the counter; m_8107_ decrements the counter, not this
        // method.
        if (warmupTicks > 0) {
            net.minecraft.world.entity.player.Player ritualLook = null;
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                ritualLook = serverLevel.m_45930_(this, PLAYER_TARGET_RANGE);
            }
            if (ritualLook != null) {
                this.faceEntity(ritualLook);
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel && warmupTicks % 5 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 10, 0.7D, 0.4D, 0.7D, 0.01D);
            }
            return;
        }

        if (inFinalPhase) {
            tickFinalPhase();
            return;
        }

        if (invulnTicks > 0) invulnTicks--;
        if (leapHitCooldown > 0) leapHitCooldown--;
        if (rageDamageWindowTicks > 0) {
            rageDamageWindowTicks--;
            if (rageDamageWindowTicks <= 0) {
                rageDamageWindowAmount = 0.0f;
            }
        }

        if (rageWarningTicks > 0) {
            rageWarningTicks--;
            // Shows the warning once per second, and on every tick of the final second; at 2380
            // ticks left it reads 01:59.
            if (rageWarningTicks > 0 && (rageWarningTicks % 20 == 0 || rageWarningTicks <= 20)) {
                broadcastRageActionBar("Вы разозлили босса! Босс придет в ярость через: " + formatTicks(rageWarningTicks));
            }
            // beginRage sets this counter to 0, so the countdown stays idle until endRage or
            // startFinalPhase reloads it.
            if (rageWarningTicks <= 0) {
                beginRage();
            }
        }

        if (rageInvulnerableTicks > 0) {
            rageInvulnerableTicks--;
        }

        if (rageActiveTicks > 0) {
            rageActiveTicks--;
            if (rageActiveTicks <= 0) {
                endRage();
            }
        }

        LivingEntity currentTarget = this.m_5448_();
        // In rage the boss chases at speed 1.75 through both navigation and move control, then
        // returns early, skipping normal attacks, this method's summon check, the close hit and
        // the HP-bucket update.
        if (isRageActive()) {
            if (currentTarget != null && currentTarget.m_6084_()) {
                faceEntity(currentTarget);
                this.m_21573_().m_5624_(currentTarget, 1.75D);
                // Also drive movement control directly toward the target.
                this.m_21566_().m_6849_(currentTarget.m_20185_(), currentTarget.m_20186_(), currentTarget.m_20189_(), 1.75D);
                tickRageAttacks(currentTarget);
            }
            handleWaterLavaEscape();
            if (warmupTicks <= 0) {
                handleStuck();
            }
            return;
        }
        if (currentTarget != null && currentTarget.m_6084_()) {
            faceEntity(currentTarget);
            double dist2 = this.m_20280_(currentTarget);

            // The short-circuit means the arrow counter only runs while the target is more than 3
            // blocks away (9 is 3 squared), so it stops counting at close range.
            if (dist2 > 9.0D && arrowCooldown-- <= 0) {
                arrowCooldown = ARROW_COOLDOWN_TICKS;
                shootPoisonArrow(currentTarget);
            }

            // Count down the windup started by startLeapWindup(), then leap.
            if (leapWindupTicks > 0) {
                leapWindupTicks--;
                if (leapWindupTicks <= 0) {
                    // Fire the leap now. Use the target captured at windup if available.
                    net.minecraft.world.entity.LivingEntity t = null;
                    // The windup target is looked up by UUID in the server level and used only if
                    // it is still a living entity that passes the alive check.
                    if (leapWindupTarget != null && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        net.minecraft.world.entity.Entity e = serverLevel.m_8791_(leapWindupTarget);
                        if (e instanceof net.minecraft.world.entity.LivingEntity le && le.m_6084_()) {
                            t = le;
                        }
                    }
                    if (t == null) t = currentTarget; // fallback
                    doLeapAttack(t);
                }
            } else if (leapCooldown-- <= 0) {
                leapCooldown = LEAP_COOLDOWN_TICKS;
                startLeapWindup(currentTarget);
            }
        } else {
            // Without a target, both counters climb back one per tick toward their maxima and any
            // windup is cancelled, so losing the target delays the next arrow and leap.
            arrowCooldown = Math.min(arrowCooldown + 1, ARROW_COOLDOWN_TICKS);
            leapCooldown = Math.min(leapCooldown + 1, LEAP_COOLDOWN_TICKS);
            leapWindupTicks = 0;
            leapWindupTarget = null;
        }

        // summonCooldown is shared with the summon block in m_8107_; whichever check sees it at
        // zero or below resets it, this one to 500 with a single frog.
        if (summonCooldown <= 0) {
            summonCooldown = SUMMON_COOLDOWN_TICKS;
            summonWeakFrogs(1);
        }

        // Counts on every non-rage tick, with or without a target; doCloseAttack does its own
        // range check, so at most one close hit lands every 61 ticks.
        if (closeAttackCooldown-- <= 0) {
            closeAttackCooldown = CLOSE_ATTACK_COOLDOWN_TICKS;
            doCloseAttack();
        }

        // Water/lava recovery: prefer swimming towards nearest dry land.
        handleWaterLavaEscape();

        if (warmupTicks <= 0) {
            // Only handle stuck logic while actually chasing/engaged.
            if (this.inFinalPhase || (this.m_5448_() != null && this.m_5448_().m_6084_())) {
                handleStuck();
            }
        }

        // Invulnerability every 100 HP (activates when crossing down into each bucket)
        int hundredsBucket = (int) (this.m_21223_() / 100.0f);
        // Buckets are health divided by 100, truncated: a drop from 500 to 450 moves from bucket 5
        // to 4 and grants 100 invulnerable ticks, giving four such windows above the final phase.
        // Rage returns before this point, so a bucket crossed during rage grants its window on the
        // first non-rage tick.
        if (lastHundredsBucket < 0) {
            lastHundredsBucket = hundredsBucket;
        } else if (hundredsBucket < lastHundredsBucket) {
            lastHundredsBucket = hundredsBucket;
            invulnTicks = INVULN_TICKS;
        }
    }

    /**
     * Does nothing unless one of the two checks on m_20072_ and m_20077_ is true; the existing
     * comment on the lift speed ties the second to lava.
     */
    private void handleWaterLavaEscape() {
        if (!this.m_20072_() && !this.m_20077_()) return;

        Vec3 cur = this.m_20184_();
        double up = this.m_20077_() ? 0.55D : 0.35D; // rise faster from lava than water
        Vec3 toDry = findNearestDryDirection(12);
        // New motion is 65% of the current one plus 35% of the wanted one; from rest in water with
        // dry land due east this gives (0.0875, 0.1225, 0).
        if (toDry != null) {
            // Swim horizontally toward nearest dry land.
            Vec3 wanted = new Vec3(toDry.f_82479_ * 0.25D, up, toDry.f_82481_ * 0.25D);
            // Smoothly blend current movement toward the wanted direction.
            this.m_20256_(cur.m_82490_(0.65D).m_82549_(wanted.m_82490_(0.35D)));
        } else {
            // No dry land found; at least rise.
            this.m_20334_(cur.f_82479_ * 0.85D, Math.max(cur.f_82480_, up), cur.f_82481_ * 0.85D);
        }
        this.f_19812_ = true;
    }

    /**
     * Scans a square of 624 columns around the boss for radius 12 at foot level; a column counts
     * when both the foot block and the one below pass the fluid check.
     */
    private Vec3 findNearestDryDirection(int radius) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return null;
        BlockPos origin = this.m_20183_();
        BlockPos best = null;
        double bestDist2 = Double.MAX_VALUE;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos feet = origin.m_7918_(dx, 0, dz);
                BlockPos below = feet.m_7495_();
                boolean dryHere = serverLevel.m_8055_(feet).m_60819_().m_76178_()
                        && serverLevel.m_8055_(below).m_60819_().m_76178_();
                if (dryHere) {
                    double d2 = (dx * dx) + (dz * dz);
                    // Only horizontal distance is compared, and the strict less-than keeps the
                    // first column found in scan order when distances tie.
                    if (d2 < bestDist2) {
                        bestDist2 = d2;
                        best = feet;
                    }
                }
            }
        }
        // Returns null on the client, when no column qualified, or when the chosen block centre is
        // practically at the boss's own position.
        if (best == null) return null;
        Vec3 dir = new Vec3(best.m_123341_() + 0.5 - this.m_20185_(), 0.0, best.m_123343_() + 0.5 - this.m_20189_());
        if (dir.m_82556_() < 0.0001) return null;
        return dir.m_82541_();
    }

    /**
     * Counts consecutive checks in which the boss moved less than 0.03 blocks (0.0009 squared);
     * after 100 it sets off a power-5 explosion and pauses detection for 200 ticks.
     */
    private void handleStuck() {
        // lastPos is not updated during the pause, so the first check afterward compares against
        // the position from before it.
        if (stuckExplosionCooldown > 0) return;
        Vec3 p = this.m_20182_();
        if (lastPos == null) {
            lastPos = p;
            return;
        }
        double moved2 = p.m_82557_(lastPos);
        if (moved2 < 0.0009D) { // moved < 0.03 blocks in 1 tick
            stuckTicks++;
        } else {
            stuckTicks = 0;
        }
        lastPos = p;
        if (stuckTicks < 100) return;

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Escape action: big explosion around (no block damage).
            double x = this.m_20185_();
            double y = this.m_20186_() + this.m_20206_() * 0.5D;
            double z = this.m_20189_();
            serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.15F, 0.95F, 0.20F), 2.0F),
                    x, y, z, 220, 1.2D, 1.2D, 1.2D, 0.02D);
            serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 2, 0.6D, 0.6D, 0.6D, 0.0D);
            // Bigger blast
            serverLevel.m_254849_(this, x, y, z, 5.0F, Level.ExplosionInteraction.NONE);
            stuckExplosionCooldown = 200; // 10s cooldown for this special
            stuckTicks = 0;
        }
    }

    /**
     * Aims from eye height to the target's mid-height; a target due +Z gives atan2(1, 0) = 90,
     * minus 90, so a yaw of 0, and due +X gives -90.
     */
    private void faceEntity(LivingEntity target) {
        Vec3 from = this.m_20182_().m_82520_(0.0D, this.m_20192_(), 0.0D);
        Vec3 to = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        Vec3 delta = to.m_82546_(from);
        double xz = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        // A target almost straight above or below gives no usable horizontal angle, so the
        // rotation is left unchanged.
        if (xz < 1.0E-4D) return;

        float yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0D);
        float pitch = (float) (-Math.toDegrees(Math.atan2(delta.f_82480_, xz)));

        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        this.m_146926_(pitch);
        this.f_19860_ = pitch;

        // Also point the look control at the target.
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
    }

    /**
     * Client side runs only the parent step; server side handles the death animation, the warmup,
     * summons, final-phase entry and the follow-through after a leap, in that order.
     */
    @Override
    public void m_8107_() {
        if (this.m_9236_().f_46443_) {
            super.m_8107_();
            return;
        }
        // The death animation clears the target, stops navigation and spins the boss 80 degrees
        // per tick. Effects and a power-2.5 blast fire on even counter values, 50 times over 100
        // ticks.
        if (isDying) {
            this.m_6710_(null);
            this.m_21573_().m_26573_();
            this.m_20242_(true);
            this.m_20331_(true);
            this.m_146926_(0.0f);
            this.f_19860_ = 0.0f;
            deathTicks--;
            // Spin in place
            float yaw = this.m_146908_() + 80.0f;
            this.m_146922_(yaw);
            this.f_20883_ = yaw;
            this.f_20885_ = yaw;
            if (this.m_9236_() instanceof ServerLevel serverLevel && (deathTicks % 2 == 0)) {
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.3F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
                serverLevel.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 6, 1.0D, 0.8D, 1.0D, 0.0D);
                serverLevel.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.5F, Level.ExplosionInteraction.NONE);
            }
            // The last tick adds a power-7 blast and then sets health to 0 and passes the saved
            // source to the death override, which adds its own effects.
            if (deathTicks <= 0) {
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12496_, SoundSource.MASTER, 1.0F, 1.0F);
                    serverLevel.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 40, 2.0D, 1.8D, 2.0D, 0.0D);
                    serverLevel.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 7.0F, Level.ExplosionInteraction.NONE);
                }

                // isDying is cleared before the death call, so the damage override and this method
                // no longer take the dying branch.
                this.m_20331_(false);
                this.isDying = false;

                // Now actually finish dying server-side (Mob#die)
                this.m_21153_(0.0F);
                this.m_6667_(dyingSource);
            }
            return;
        }
        super.m_8107_();
        // Each warmup tick holds the m_20331_ flag true, stops navigation and returns before any
        // attack logic runs.
        if (warmupTicks > 0) {
            warmupTicks--;
            this.m_20331_(true);
            // Scale grows linearly as the counter falls: with 150 of 200 ticks left it is 1 - 0.75
            // = 0.25.
            setRitualScale(1.0f - (warmupTicks / (float) WARMUP_TICKS));
            this.m_21573_().m_26573_();
            return;
        }
        if (warmupTicks == 0 && this.m_20147_()) {
            this.m_20331_(false);
        }

        // Summon minions periodically (boss summons, no random).
        if (summonCooldown > 0) summonCooldown--;
        if (summonCooldown <= 0) {
            // 2 every 20s outside rage; 3 every 15s during rage.
            if (isRageActive()) {
                summonCooldown = ENRAGED_SUMMON_INTERVAL_TICKS;
                summonWeakFrogs(3);
            } else {
                summonCooldown = 400;
                summonWeakFrogs(2);
            }
        }

        // Complements the threshold check in the damage override by reading current health every
        // tick.
        if (!isDying && !inFinalPhase && warmupTicks <= 0 && this.m_21223_() <= FINAL_PHASE_HP) {
            startFinalPhase();
            return;
        }
        if (inFinalPhase) {
            return;
        }
        // For 40 ticks after a leap, horizontal motion becomes 72% of itself plus 0.55 toward the
        // target; a 1.65 leap aligned with the target becomes about 1.74 the next tick.
        if (leapHitCooldown > 0 && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            LivingEntity target = this.m_5448_();
            Vec3 to = target.m_20182_().m_82546_(this.m_20182_());
            Vec3 flat = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
            if (flat.m_82556_() > 0.01D) {
                Vec3 dir = flat.m_82541_();
                Vec3 current = this.m_20184_();
                this.m_20334_(
                        current.f_82479_ * 0.72D + dir.f_82479_ * 0.55D,
                        current.f_82480_,
                        current.f_82481_ * 0.72D + dir.f_82481_ * 0.55D
                );
                this.f_19812_ = true;
            }
            // Within 2 blocks (4 squared) the target takes 20 damage, and clearing the window
            // limits each leap to one hit.
            if (this.m_20280_(target) <= 4.0D) {
                leapHitCooldown = 0;
                target.m_6469_(this.m_269291_().m_269333_(this), 20.0F);
            }
        }
    }

    /**
     * Aims at where the target will be after six ticks at its current velocity and launches at
     * 1.65 horizontally and 1.05 upward. It gives up if that point is within 0.1 blocks
     * horizontally.
     */
    private void doLeapAttack(LivingEntity target) {
        if (target == null) return;
        Vec3 predicted = target.m_20182_().m_82549_(target.m_20184_().m_82490_(6.0D));
        Vec3 to = predicted.m_82546_(this.m_20182_());
        Vec3 flat = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
        if (flat.m_82556_() < 0.01D) return;
        Vec3 dir = flat.m_82541_();
        double speed = 1.65D;
        this.m_20334_(dir.f_82479_ * speed, 1.05D, dir.f_82481_ * speed);
        this.f_19812_ = true;
        // Opens the follow-through window that m_8107_ uses to home in and land the hit.
        leapHitCooldown = 40;
        pendingLeapLandFx = true;

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(), 25, 0.8D, 0.1D, 0.8D, 0.02D);
        }
    }

    /**
     * Gives a ServerPlayer target a 20-tick warning: a 60-tick effect, a title drawn from five
     * translation keys and a sound at the player's position. The effect outlasts the windup, so it
     * is still on when the leap fires.
     */
    private void startLeapWindup(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (target instanceof ServerPlayer sp) {
            leapWindupTicks = LEAP_WINDUP_TICKS;
            leapWindupTarget = target.m_20148_();
            // Brief blindness
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, true, false, true));
            // Title message
            net.minecraft.network.chat.Component msg = pickLeapMessage(this.m_217043_());
            sp.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket(msg));
            serverLevel.m_5594_(null, sp.m_20183_(), SoundEvents.f_215777_, SoundSource.HOSTILE, 2.0F, 0.9F);
        }
    }

    /**
     * beginRage zeroes both counters, so the first fireball and first arrow fire on the first rage
     * tick that has a live target.
     */
    private void tickRageAttacks(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (!target.m_6084_()) return;

        // LargeFireball every 2s while rage is active.
        if (rageFireballCooldown > 0) rageFireballCooldown--;
        if (rageFireballCooldown <= 0) {
            shootFireball(serverLevel, target);
            rageFireballCooldown = 40;
        }

        // Poisonous arrow every 1s while rage is active.
        if (ragePoisonArrowCooldown > 0) ragePoisonArrowCooldown--;
        if (ragePoisonArrowCooldown <= 0) {
            shootPoisonArrow(target);
            ragePoisonArrowCooldown = 20;
        }
    }

    /**
     * Sends the red text as an overlay message to each ServerPlayer the level returns, with no
     * distance check.
     */
    private void broadcastRageActionBar(String message) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        net.minecraft.network.chat.Component text = net.minecraft.network.chat.Component.m_237113_(message).m_130940_(net.minecraft.ChatFormatting.RED);
        for (ServerPlayer player : serverLevel.m_6907_()) {
            player.m_5661_(text, true);
        }
    }

    /**
     * Also clears the rage flag and broadcasts at once; 600 ticks display as 00:30.
     */
    private void beginRageCountdown() {
        // Restart a 30-second countdown to rage.
        rageWarningTicks = 600;
        rageInvulnerableTicks = 0;
        rageActiveTicks = 0;
        rageDamageWindowTicks = 0;
        rageDamageWindowAmount = 0.0f;
        rageFireballCooldown = 0;
        ragePoisonArrowCooldown = 0;
        this.f_19804_.m_135381_(DATA_RAGE_ACTIVE, false);
        broadcastRageActionBar("Вы разозлили босса! Босс придет в ярость через: " + formatTicks(rageWarningTicks));
    }

    /**
     * Zeroing the warning counter parks the countdown until endRage reloads it after the 600 rage
     * ticks.
     */
    private void beginRage() {
        enragedMelee = true;
        this.f_19804_.m_135381_(DATA_RAGE_ACTIVE, true);
        rageActiveTicks = 600;
        rageWarningTicks = 0;
        rageDamageWindowTicks = 0;
        rageDamageWindowAmount = 0.0f;
        rageFireballCooldown = 0;
        ragePoisonArrowCooldown = 0;
        broadcastRageActionBar("Босс в ярости!");
    }

    /**
     * The new countdown displays as 02:00, since 2400 ticks are 120 seconds.
     */
    private void endRage() {
        enragedMelee = false;
        this.f_19804_.m_135381_(DATA_RAGE_ACTIVE, false);
        rageActiveTicks = 0;
        rageFireballCooldown = 0;
        ragePoisonArrowCooldown = 0;
        // Start a new 2-minute countdown to the next possible rage cycle.
        rageWarningTicks = FIGHT_ENRAGE_TICKS;
        broadcastRageActionBar("Босс успокоился. Следующая ярость через: " + formatTicks(rageWarningTicks));
    }

    /**
     * Fires from eye height toward the target's mid-height six ticks ahead at its current
     * velocity, with explosion power 1.
     */
    private void shootFireball(ServerLevel level, LivingEntity target) {
        Vec3 from = this.m_20182_().m_82520_(0.0D, this.m_20192_(), 0.0D);
        Vec3 to = target.m_20182_().m_82549_(target.m_20184_().m_82490_(6.0D)).m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        Vec3 dir = to.m_82546_(from).m_82541_();
        LargeFireball fireball = new LargeFireball(level, this, dir.f_82479_, dir.f_82480_, dir.f_82481_, 1);
        fireball.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        level.m_7967_(fireball);
    }

    /**
     * Fires a potion-tipped arrow from eye height at speed 4.2 with no spread, aimed at the
     * target's mid-height ten ticks ahead, the longer lead matching a flight farther than the
     * fireball's.
     */
    private void shootPoisonArrow(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        Arrow arrow = new Arrow(serverLevel, this);
        ItemStack tipped = new ItemStack(Items.f_42738_);
        PotionUtils.m_43549_(tipped, Potions.f_43584_);
        arrow.m_36878_(tipped);
        Vec3 from = this.m_20182_().m_82520_(0.0D, this.m_20192_(), 0.0D);
        Vec3 predicted = target.m_20182_().m_82549_(target.m_20184_().m_82490_(10.0D)).m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        Vec3 dir = predicted.m_82546_(from);
        arrow.m_20242_(true);
        arrow.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        arrow.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 4.2F, 0.0F);
        serverLevel.m_7967_(arrow);
        this.m_146850_(GameEvent.f_157778_);
    }

    /**
     * Each frog lands 8 blocks out in a random horizontal direction at the boss's height, centred
     * on its block, then is pushed outward at 1.25 and up at 0.45.
     */
    private void summonWeakFrogs(int count) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        for (int i = 0; i < count; i++) {
            Vec3 away = new Vec3(this.f_19796_.m_188500_() - 0.5D, 0.0D, this.f_19796_.m_188500_() - 0.5D);
            // Both random components lie in [-0.5, 0.5), so a near-zero vector can occur; it is
            // replaced by +X so the normalise stays finite.
            if (away.m_82556_() < 1.0E-4D) away = new Vec3(1.0D, 0.0D, 0.0D);
            away = away.m_82541_();
            Vec3 spawn = this.m_20182_().m_82549_(away.m_82490_(8.0D));
            BlockPos pos = BlockPos.m_274561_(spawn.f_82479_, this.m_20186_(), spawn.f_82481_);
            WeakFrogEntity frog = ModEntities.WEAK_FROG.get().m_20615_(serverLevel);
            if (frog != null) {
                frog.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.15D, pos.m_123343_() + 0.5D, this.f_19796_.m_188501_() * 360.0F, 0.0F);
                serverLevel.m_7967_(frog);
                frog.m_20334_(away.f_82479_ * 1.25D, 0.45D, away.f_82481_ * 1.25D);
                frog.f_19812_ = true;
            }
        }
    }

    /**
     * Any active rage is cancelled and the 2400-tick countdown restored. Health is set to 100, the
     * target cleared and a 200-tick effect applied to match finalLevitationTicks. The first
     * final-phase fireball comes 21 ticks later.
     */
    private void startFinalPhase() {
        if (rageActiveTicks > 0) {
            enragedMelee = false;
            this.f_19804_.m_135381_(DATA_RAGE_ACTIVE, false);
            rageActiveTicks = 0;
            rageWarningTicks = FIGHT_ENRAGE_TICKS;
        }
        rageDamageWindowTicks = 0;
        rageDamageWindowAmount = 0.0f;
        rageInvulnerableTicks = 0;
        rageFireballCooldown = 0;
        ragePoisonArrowCooldown = 0;
        inFinalPhase = true;
        finalPhaseTicks = 0;
        finalPhaseDeathTriggered = false;
        finalLevitationTicks = 200;
        this.m_21153_(FINAL_PHASE_HP);
        this.m_6710_(null);
        this.m_20242_(false);
        this.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19620_, 200, 1, false, false, true));
        finalFireballCooldown = 20;
    }

    /**
     * Runs each tick of the final phase from m_8024_, which returns right after it, so no normal
     * attacks, rage timers or buckets advance here.
     */
    private void tickFinalPhase() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (isDying) {
            return;
        }
        finalPhaseTicks++;
        if (finalLevitationTicks > 0) {
            finalLevitationTicks--;
        } else {
            this.m_20242_(true);
        }

        Vec3 dm = this.m_20184_();
        // While gravity is off, damp drift and stop sinking.
        if (this.m_20068_()) {
            double y = dm.f_82480_;
            if (y < 0.0D) y = 0.0D;
            this.m_20334_(dm.f_82479_ * 0.55D, y * 0.65D, dm.f_82481_ * 0.55D);
            this.f_19812_ = true;
        }

        if (finalLevitationTicks > 0) {
            // Trail while levitating.
            serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.15F, 0.95F, 0.20F), 1.9F),
                    this.m_20185_(), this.m_20186_() + 0.15D, this.m_20189_(),
                    22, 0.65D, 0.10D, 0.65D, 0.02D);
            serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.20F, 1.0F, 0.20F), 1.3F),
                    this.m_20185_(), this.m_20186_() + 0.15D, this.m_20189_(),
                    10, 0.45D, 0.06D, 0.45D, 0.02D);
        }

        // Face and shoot at the nearest player within 100 blocks.
        net.minecraft.world.entity.player.Player lookTarget = serverLevel.m_45930_(this, 100.0D);
        // Same angles as faceEntity, but the horizontal distance is clamped instead of skipping,
        // so a player directly below still gets a pitch near 90 degrees.
        if (lookTarget != null) {
            // Aim like we already do for fireballs, so facing matches where he shoots.
            Vec3 from = this.m_20182_().m_82520_(0.0D, this.m_20192_(), 0.0D);
            Vec3 to = lookTarget.m_20182_().m_82520_(0.0D, lookTarget.m_20206_() * 0.5D, 0.0D);
            Vec3 delta = to.m_82546_(from);
            double xz = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
            if (xz < 1.0E-4D) xz = 1.0E-4D;
            float yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0D);
            float pitch = (float) (-Math.toDegrees(Math.atan2(delta.f_82480_, xz)));
            this.m_146922_(yaw);
            this.f_20883_ = yaw;
            this.f_20885_ = yaw;
            this.m_146926_(pitch);
        }

        // The counter only runs while a player is within 100 blocks; after reset to 80, fireballs
        // come every 81 such ticks.
        if (lookTarget != null && finalFireballCooldown-- <= 0) {
            finalFireballCooldown = FINAL_FIREBALL_COOLDOWN_TICKS;
            shootFireball(serverLevel, lookTarget);
        }
    }

    /**
     * Hits only a player target within 3 blocks (9 squared), for 7 damage, with one particle at
     * the boss.
     */
    private void doCloseAttack() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return;
        net.minecraft.world.entity.player.Player player = (this.m_5448_() instanceof net.minecraft.world.entity.player.Player p) ? p : null;
        if (player == null) return;
        if (this.m_20280_(player) <= 9.0D) {
            player.m_6469_(this.m_269291_().m_269333_(this), 7.0F);
            serverLevel.m_8767_(ParticleTypes.f_123766_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * The warmup, dying and invulnerability checks come before any phase logic, so a hit during
     * any of them is refused whatever its size.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (warmupTicks > 0) return false;
        if (isDying) return false;
        if (invulnTicks > 0) {
            Entity directEntity = source.m_7640_();
            // An arrow that is the direct source of a refused hit gets its motion reversed at half
            // speed, so it bounces back from the boss.
            if (directEntity instanceof AbstractArrow arrow) {
                Vec3 motion = arrow.m_20184_();
                arrow.m_20256_(motion.m_82490_(-0.5D));
                arrow.f_19812_ = true;
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_12346_, SoundSource.HOSTILE, 1.0F, 1.0F);
                }
            }
            return false;
        }
        // A hit that would leave 5 HP or less starts the 100-tick death animation instead; at 12
        // HP a 9-damage hit qualifies, while a 6-damage hit passes to the parent.
        if (inFinalPhase) {
            // Final phase: boss never dies by normal damage. Drop to a limited HP and force the 5s animation.
            if (this.m_21223_() - amount <= 5.0F) {
                this.m_21153_(5.0F);
                this.m_6710_(null);
                isDying = true;
                dyingSource = source;
                deathTicks = 100;
                this.m_20331_(true);
                this.m_20242_(true);
                this.m_21573_().m_26573_();
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12496_, SoundSource.MASTER, 1.0F, 1.0F);
                }
                return false;
            }
            return super.m_6469_(source, amount);
        }

        // Enter final phase instead of dropping to the final-phase HP or below.
        if (this.m_21223_() - amount <= FINAL_PHASE_HP) {
            startFinalPhase();
            return false;
        }

        return super.m_6469_(source, amount);
    }

    /**
     * Picks one of five translation keys, indices 0 to 4, which the client turns into text.
     */
    private static net.minecraft.network.chat.Component pickLeapMessage(net.minecraft.util.RandomSource random) {
        int i = random.m_188503_(5);
        return net.minecraft.network.chat.Component.m_237115_("message.aggresivefrogs.king_frog.leap." + i);
    }

    /**
     * Truncates to whole seconds: 2380 ticks give 119 seconds, shown as 01:59, and any value under
     * 20 shows 00:00.
     */
    private static String formatTicks(int ticks) {
        int sec = ticks / 20;
        int m = sec / 60;
        int s = sec % 60;
        return String.format("%02d:%02d", m, s);
    }

    /**
     * Plays landing particles and a sound at the boss's own position.
     */
    private void onLeapLandFx() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        serverLevel.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 0.35D, this.m_20189_(), 6, 0.8D, 0.1D, 0.8D, 0.0D);
        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5F, 0.95F);
    }

    /**
     * On the death-animation path the last animation tick has already set off a power-7 blast, so
     * this adds a second blast at mid-height before the parent death logic runs.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Death VFX: big green glow ball
            double x = this.m_20185_();
            double y = this.m_20186_() + this.m_20206_() * 0.5D;
            double z = this.m_20189_();
            serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.15F, 0.95F, 0.20F), 2.2F),
                    x, y, z, 900, 3.2D, 2.0D, 3.2D, 0.03D);
            serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.20F, 1.0F, 0.20F), 1.6F),
                    x, y, z, 600, 2.5D, 1.6D, 2.5D, 0.08D);
            serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 8, 1.5D, 1.0D, 1.5D, 0.0D);

            // Big explosion without block damage
            serverLevel.m_254849_(this, x, y, z, 7.0F, Level.ExplosionInteraction.NONE);
        }
        super.m_6667_(source);
    }

    /**
     * Ritual scale, rage state, warmup and the final-phase flag are saved. The death animation,
     * cooldowns and the HP bucket fall back to their field defaults after a load.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("RitualScale", getRitualScale());
        compound.m_128379_("RageActive", isRageActive());
        // Rage timers are stored as raw tick counts, so a countdown resumes where it stopped after
        // a load.
        compound.m_128405_("RageDamageWindowTicks", rageDamageWindowTicks);
        compound.m_128350_("RageDamageWindowAmount", rageDamageWindowAmount);
        compound.m_128405_("RageWarningTicks", rageWarningTicks);
        compound.m_128405_("RageInvulnerableTicks", rageInvulnerableTicks);
        compound.m_128405_("RageActiveTicks", rageActiveTicks);
        compound.m_128405_("WarmupTicks", warmupTicks);
        compound.m_128379_("FinalPhase", inFinalPhase);
    }

    /**
     * Applies only keys that are present, so tags without them keep the field defaults; the ritual
     * scale is clamped again through setRitualScale.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("RitualScale")) {
            setRitualScale(compound.m_128457_("RitualScale"));
        }
        if (compound.m_128441_("RageActive")) {
            this.f_19804_.m_135381_(DATA_RAGE_ACTIVE, compound.m_128471_("RageActive"));
        }
        if (compound.m_128441_("RageDamageWindowTicks")) {
            rageDamageWindowTicks = compound.m_128451_("RageDamageWindowTicks");
        }
        if (compound.m_128441_("RageDamageWindowAmount")) {
            rageDamageWindowAmount = compound.m_128457_("RageDamageWindowAmount");
        }
        if (compound.m_128441_("RageWarningTicks")) {
            rageWarningTicks = compound.m_128451_("RageWarningTicks");
        }
        if (compound.m_128441_("RageInvulnerableTicks")) {
            rageInvulnerableTicks = compound.m_128451_("RageInvulnerableTicks");
        }
        if (compound.m_128441_("RageActiveTicks")) {
            rageActiveTicks = compound.m_128451_("RageActiveTicks");
        }
        if (compound.m_128441_("WarmupTicks")) {
            warmupTicks = compound.m_128451_("WarmupTicks");
        }
        if (compound.m_128441_("FinalPhase")) {
            inFinalPhase = compound.m_128471_("FinalPhase");
        }
    }

    /**
     * Returns false for every distance passed in.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Parent drops come first; then one time in ten nothing is added, otherwise a coin flip gives
     * one of two items enchanted to level 20, so each has a 45% chance.
     */
    @Override
    protected void m_7472_(DamageSource damageSource, int looting, boolean hitByPlayer) {
        super.m_7472_(damageSource, looting, hitByPlayer);
        if (this.f_19796_.m_188503_(10) == 0) return;
        if (this.f_19796_.m_188499_()) {
            ItemStack pickaxe = new ItemStack(Items.f_42390_);
            pickaxe.m_41663_(Enchantments.f_44984_, 20);
            this.m_19983_(pickaxe);
            rewardText = "Кирка (Эффективность 20)";
        } else {
            ItemStack sword = new ItemStack(Items.f_42388_);
            sword.m_41663_(Enchantments.f_44977_, 20);
            this.m_19983_(sword);
            rewardText = "Меч (Острота 20)";
        }
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Sets the main-hand slot to the ItemStack constant before the parent spawn setup runs.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level,
                                  DifficultyInstance difficulty,
                                  MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        this.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, net.minecraft.world.item.ItemStack.f_41583_);
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }
}
