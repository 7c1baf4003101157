/*
 * Vetoes target changes for frogs by clearing the event's new target. Its checks run in a fixed
 * order, and it returns at the first check that clears the target. Frog-on-frog rules come first
 * and use the tamed flag in persistent data and the boss classes. Then come rules for tamed or
 * rideable, devourer, big and raid-tagged frogs, which read the attacker's type, its tag set and
 * the target's type.
 */
package com.example.examplemod.handlers;

import com.example.examplemod.DevourerFrogEntity;
import com.example.examplemod.KingFrogEntity;
import com.example.examplemod.WeakFrogEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.raid.Raider;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/**
 * Утилита для обработки целеуказывания между жабами.
 */
public final class CombatHandler {

    /**
     * Throws so the class cannot be instantiated, even reflectively.
     */
    private CombatHandler() {
        throw new UnsupportedOperationException("Utility class");
    }

    /**
     * Обрабатывает приоритеты целей жаб:
     * - boss-жабы не атакуют друг друга
     * - ручные жабы не атакуют друг друга
     * - дикие жабы не атакуют друг друга
     * - ручные и ездовые жабы атакуют только монстров
     * - devourer-жабы не атакуют рейдеров, ведьм и друг друга
     * - большие и рейдовые жабы не атакуют рейдеров и ведьм
     * - рейдовые жабы не атакуют друг друга
     */
    public static void handleFrogTargeting(LivingChangeTargetEvent event, Frog frog) {
        LivingEntity target = event.getNewTarget();

        // A null new target fails every instanceof test and the non-null check further down, so it
        // passes through unchanged.
        if (target instanceof Frog targetFrog) {
            boolean attackerIsTamed = frog.getPersistentData().m_128471_("aggresivefrogs_tamed");
            boolean targetIsTamed = targetFrog.getPersistentData().m_128471_("aggresivefrogs_tamed");

            boolean attackerIsBossTeam =
                    frog instanceof KingFrogEntity || frog instanceof WeakFrogEntity;
            boolean targetIsBossTeam =
                    targetFrog instanceof KingFrogEntity || targetFrog instanceof WeakFrogEntity;

            if (attackerIsBossTeam && targetIsBossTeam) {
                event.setNewTarget(null);
                return;
            }

            if (attackerIsTamed && targetIsTamed) {
                event.setNewTarget(null);
                return;
            }

            // After these three checks, a frog target survives only when exactly one side is tamed
            // and the two are not both boss-team frogs. The next check then clears it whenever the
            // attacker is tamed, because a Frog is never a Monster, so only an untamed,
            // non-rideable attacker can keep a tamed frog as its target.
            if (!attackerIsTamed && !targetIsTamed) {
                event.setNewTarget(null);
                return;
            }
        }

        // Tamed or rideable frogs keep only Monster targets.
        if ((frog.getPersistentData().m_128471_("aggresivefrogs_tamed")
                || frog.m_19880_().contains("aggresivefrogs_rideable"))
                && target != null && !(target instanceof Monster)) {
            event.setNewTarget(null);
            return;
        }

        if (frog instanceof DevourerFrogEntity) {
            if (target instanceof Raider || target instanceof Witch) {
                event.setNewTarget(null);
                return;
            }
            if (target instanceof DevourerFrogEntity) {
                event.setNewTarget(null);
                return;
            }
        }

        // Runs after the devourer rule, so a devourer carrying one of these tags falls under both.
        if (frog.m_19880_().contains("aggresivefrogs_big") || frog.m_19880_().contains("aggresivefrogs_raid_frog")) {
            if (target instanceof Raider || target instanceof Witch) {
                event.setNewTarget(null);
                return;
            }
        }

        // Needs the tag on both attacker and target frog, and no return follows because this is
        // the last rule.
        if (frog.m_19880_().contains("aggresivefrogs_raid_frog")
                && target instanceof Frog targetFrog
                && targetFrog.m_19880_().contains("aggresivefrogs_raid_frog")) {
            event.setNewTarget(null);
        }
    }
}
