/*
 * A flying frog that ignores gravity and steers straight at its target, which is always the
 * lowest-health player in range. Each m_8107_ call turns gravity off again and either blends
 * velocity toward the target or damps it. Where f_46443_ is false it then runs the fluid-escape
 * push and the stuck counter, and it ends by turning the body 45 degrees. The nested goal sets the
 * target that the steering reads back through m_5448_, and m_8107_ and handleStuck share the stuck
 * counter and its cooldown.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WeakFrogEntity extends Frog {

    /**
     * Position from the previous handleStuck call. It is null until the first call, and that call
     * only records it.
     */
    private Vec3 lastPos = null;
    private int stuckTicks = 0;
    /**
     * Counts down once per gated m_8107_ call, and while it is above zero handleStuck does
     * nothing.
     */
    private int stuckExplosionCooldown = 0;

    public WeakFrogEntity(EntityType<? extends Frog> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 5;
        this.m_21530_();     // Не деспавнится
        this.f_19794_ = true;             // Проходит сквозь блоки
        this.m_20242_(true);              // Без гравитации
    }

    /**
     * Returns false for every distance.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Builds on the base frog attributes and overrides four of them. The 50.0 given to f_22277_ is
     * the search range read by the target goal, which falls back to the same 50.0 when the
     * attribute is absent.
     */
    public static AttributeSupplier.Builder m_218525_() {
        return Frog.m_218525_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 50.0);
    }

    @Override
    protected void m_8099_() {
        // The melee goal attacks whatever the target selector set, and here only
        // LowestHpPlayerTargetGoal sets it. Two of the goals below share priority 8.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Основная цель — ВСЕГДА низкий HP
        this.f_21346_.m_25352_(1, new LowestHpPlayerTargetGoal(this));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Counted down before handleStuck runs, so a cooldown of 200 blocks handleStuck for the
        // next 199 gated calls, and it runs again on the 200th.
        if (!this.m_9236_().f_46443_ && stuckExplosionCooldown > 0) stuckExplosionCooldown--;

        // Гравитация отключается каждый тик
        this.m_20242_(true);

        LivingEntity target = this.m_5448_();

        if (target != null && target.m_6084_()) {
            // Летит прямо к цели, плавно смешивая текущую скорость с желаемой
            Vec3 toTarget = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0);
            // Both ends are lifted by 0.6 of their own m_20206_ value, so the aim line joins
            // matching points on the two bodies rather than their base positions.
            Vec3 pos = this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.6, 0.0);
            Vec3 dir = toTarget.m_82546_(pos);

            double dist = dir.m_82553_();
            // Steering is skipped when the two points nearly coincide, which also keeps the
            // division by dist away from zero.
            if (dist > 0.001) {
                dir = dir.m_82490_(1 / dist);

                double speed = 0.18;
                Vec3 desired = dir.m_82490_(speed);

                Vec3 current = this.m_20184_();
                // Keeps 85% of the current velocity and adds 15% of the desired one, so speed
                // eases toward 0.18. From rest the first call gives 0.15 × 0.18 = 0.027, and a
                // velocity already at 0.18 toward the target stays at 0.85 × 0.18 + 0.027 = 0.18.
                this.m_20256_(current.m_82490_(0.85).m_82549_(desired.m_82490_(0.15)));

                this.f_19812_ = true;
            }
        } else {
            Vec3 cur = this.m_20184_();
            // With no live target each component shrinks by 10% per call, so a speed of 0.18 falls
            // to about 0.06 after ten calls (0.9^10 ≈ 0.35).
            this.m_20334_(cur.f_82479_ * 0.9, cur.f_82480_ * 0.9, cur.f_82481_ * 0.9);
        }

        // Выход из воды/лавы и проверка застревания
        if (!this.m_9236_().f_46443_) {
            // Both checks sit behind the same f_46443_ gate as the cooldown countdown above.
            handleWaterLavaEscape();
            handleStuck();
        }

        // Adds 45 degrees on every call and copies the result to both other rotation fields, so
        // the frog spins a full turn every eight calls, whatever its movement.
        float yaw = this.m_146908_() + 45.0f;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    private void handleWaterLavaEscape() {
        // Acts only while m_20072_ or m_20077_ holds, and reapplies the push on every call until
        // both are false.
        if (!this.m_20072_() && !this.m_20077_()) return;

        Vec3 cur = this.m_20184_();
        // m_20077_ selects the stronger 0.65 lift; otherwise the lift is 0.45.
        double up = this.m_20077_() ? 0.65 : 0.45; // сильный выброс вверх

        // Ищем ближайший сухой блок в радиусе 10
        Vec3 exitDir = findNearestDryDirection(10);
        if (exitDir != null) {
            // Horizontal pull is 0.3 of the unit exit direction, and the new velocity is 60% of
            // the old plus 40% of this vector. From rest, with exit direction (1, 0, 0) and lift
            // 0.45, the result is (0.12, 0.18, 0).
            Vec3 exitVec = new Vec3(exitDir.f_82479_ * 0.3, up, exitDir.f_82481_ * 0.3);
            this.m_20256_(cur.m_82490_(0.6).m_82549_(exitVec.m_82490_(0.4)));
        } else {
            // если не нашёл — просто прыгает вверх
            this.m_20334_(cur.f_82479_ * 0.8, Math.max(cur.f_82480_, up), cur.f_82481_ * 0.8);
        }
        this.f_19812_ = true;
    }

    /**
     * Scans the (2·radius+1)² columns at the frog's own height, minus the centre, which is 440
     * cells for radius 10. It returns a horizontal unit vector toward the nearest qualifying
     * block, or null when nothing qualifies or the level is not a ServerLevel.
     */
    private Vec3 findNearestDryDirection(int radius) {
        if (!(this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl)) return null;

        BlockPos center = this.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x == 0 && z == 0) continue;
                BlockPos feet = center.m_7918_(x, 0, z);
                // Drops cells where m_76178_ holds but m_60795_ does not. With the next check, a
                // candidate needs m_60795_ on its block and m_76178_ on both that block and the
                // one beneath it.
                if (sl.m_8055_(feet).m_60819_().m_76178_() && !sl.m_8055_(feet).m_60795_()) continue;

                // Проверяем, что ни в блоке, ни под ним нет жидкости
                BlockPos below = feet.m_7495_();
                if (sl.m_8055_(feet).m_60819_().m_76178_() && sl.m_8055_(below).m_60819_().m_76178_()) {
                    // Squared horizontal distance in whole blocks. The strict comparison keeps the
                    // first of equal distances in scan order (lowest x, then lowest z), so (-1, 0)
                    // beats (0, -1).
                    double dist = x * x + z * z;
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = feet;
                    }
                }
            }
        }
        if (best == null) return null;

        // Aims from the frog's exact position at the block's centre (+0.5), with y zeroed so only
        // the horizontal direction remains.
        Vec3 dir = new Vec3(best.m_123341_() + 0.5 - this.m_20185_(), 0, best.m_123343_() + 0.5 - this.m_20189_());
        // A near-zero vector is returned as null instead of being normalized.
        if (dir.m_82556_() < 0.0001) return null;
        return dir.m_82541_();
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    private void handleStuck() {
        // While the cooldown runs, neither the counter nor lastPos changes, so the first call
        // afterwards compares against the position stored before the cooldown began.
        if (stuckExplosionCooldown > 0) return;

        Vec3 pos = this.m_20182_();
        if (lastPos == null) {
            lastPos = pos;
            return;
        }

        // Movement below 0.0004 between consecutive calls counts as standing still, and any larger
        // step resets the count to zero.
        double moved = pos.m_82557_(lastPos);
        if (moved < 0.0004) {
            stuckTicks++;
        } else {
            stuckTicks = 0;
        }
        lastPos = pos;

        // After 80 consecutive still calls the count is cleared and a 200-call cooldown starts,
        // but only when the level is a ServerLevel. Otherwise the count keeps climbing and this
        // check passes again on every call.
        if (stuckTicks < 80) return; // ~4 секунды застоя

        if (this.m_9236_() instanceof ServerLevel sl) {
            stuckExplosionCooldown = 200; // 10 секунд перерыв
            stuckTicks = 0;
        }
    }

    // Цель — всегда самый слабый (низкий HP) игрок
    private static final class LowestHpPlayerTargetGoal extends TargetGoal {
        /**
         * mob is the frog this goal serves; chosen holds the player found by m_8036_ until m_8056_
         * hands it to the mob.
         */
        private final WeakFrogEntity mob;
        private Player chosen;

        private LowestHpPlayerTargetGoal(WeakFrogEntity mob) {
            super(mob, false);
            this.mob = mob;
        }

        @Override
        public boolean m_8036_() {
            // Search range is the mob's f_22277_ attribute value, or 50.0 when the attribute is
            // missing.
            double range = mob.m_21051_(Attributes.f_22277_) != null
                    ? mob.m_21051_(Attributes.f_22277_).m_22135_() : 50.0;
            // Candidates are players that pass m_6084_ and fail both m_5833_ and m_7500_. m_8045_
            // applies the same filter to keep a target.
            List<Player> players = mob.m_9236_().m_6443_(Player.class,
                    mob.m_20191_().m_82400_(range),
                    p -> p.m_6084_() && !p.m_5833_() && !p.m_7500_());
            if (players.isEmpty()) return false;

            Player best = null;
            float bestHp = Float.MAX_VALUE;
            for (Player p : players) {
                float hp = p.m_21223_();
                // Strictly lower health always wins. On an exact tie, each later player replaces
                // the current pick when m_188499_ returns true, so with health 4, 6, 4 one random
                // call decides between the first and third player.
                if (best == null || hp < bestHp) {
                    bestHp = hp;
                    best = p;
                } else if (hp == bestHp && mob.m_217043_().m_188499_()) {
                    best = p;
                }
            }
            this.chosen = best;
            // Non-null whenever the list was non-empty, since the first player is always taken.
            return this.chosen != null;
        }

        @Override
        public void m_8056_() {
            // The target is set before the parent's start logic runs.
            this.mob.m_6710_(this.chosen);
            super.m_8056_();
        }

        @Override
        public boolean m_8045_() {
            // Keeps the current target only while it is still a valid player within range,
            // comparing m_20280_ against range². A lower-health player who appears later causes no
            // switch while this returns true.
            LivingEntity t = this.mob.m_5448_();
            if (!(t instanceof Player p)) return false;
            if (!p.m_6084_() || p.m_5833_() || p.m_7500_()) return false;
            double range = mob.m_21051_(Attributes.f_22277_) != null
                    ? mob.m_21051_(Attributes.f_22277_).m_22135_() : 50.0;
            return mob.m_20280_(p) <= range * range;
        }
    }
}
