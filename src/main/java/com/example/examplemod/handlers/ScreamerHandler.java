/*
 * Runs two scares, each driven by repeated calls: one from a wild frog when its nearest player
 * faces away, and one for a player standing in a swamp biome. Each scare applies a 60-tick mob
 * effect, plays a sound and sends a title and subtitle over the player's connection. State lives
 * only in persistent data: a one-shot flag and a timestamp on the frog, and a countdown on the
 * player.
 */
package com.example.examplemod.handlers;

import com.example.examplemod.EndHelperFrogEntity;
import com.example.examplemod.FatFrogEntity;
import com.example.examplemod.KingFrogEntity;
import com.example.examplemod.ModConstants;
import com.example.examplemod.WeakFrogEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;

/**
 * Утилита для скримеров жаб и рандомных скримеров игроку в болоте.
 */
public final class ScreamerHandler {

    private ScreamerHandler() {
        throw new UnsupportedOperationException("Utility class");
    }

    /**
     * Скример — когда ближайший игрок в радиусе 6 отвернулся от дикой жабы.
     * Срабатывает один раз на жабу, не чаще раза в 600 тиков.
     */
    public static void tickMineScreamer(Frog frog) {
        // Exits before any work if this frog has already fired or is tamed, so each frog triggers
        // at most once.
        if (frog.getPersistentData().m_128471_("aggresivefrogs_screamer_used")) return;
        if (frog.getPersistentData().m_128471_("aggresivefrogs_tamed")) return;

        // These four subclasses never scream.
        if (frog instanceof KingFrogEntity || frog instanceof WeakFrogEntity
                || frog instanceof FatFrogEntity || frog instanceof EndHelperFrogEntity) {
            return;
        }

        // Compares elapsed m_46467_ time against the cooldown using a timestamp kept in this
        // frog's own persistent data, which is written only when it fires.
        if (frog.m_9236_().m_46467_() - frog.getPersistentData().m_128454_("aggresivefrogs_global_screamer_cd") < ModConstants.GLOBAL_SCREAMER_COOLDOWN_TICKS)
            return;

        if (!(frog.m_9236_() instanceof ServerLevel sl)) return;

        // Only the single nearest player in range is considered. If that player is excluded by
        // m_7500_ or m_5833_, or is facing the frog, nothing happens, even when another player in
        // range would qualify.
        Player nearest = sl.m_45930_(frog, ModConstants.SCREAMER_PLAYER_RANGE);
        if (!(nearest instanceof ServerPlayer sp)) return;
        if (sp.m_7500_() || sp.m_5833_()) return;
        if (!isPlayerLookingAwayFromEntity(sp, frog)) return;

        // The effect lasts 60 ticks at amplifier 0, and the sound plays at the player's position.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, true, false, true));
        sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11922_,
                SoundSource.HOSTILE, 2.0f, 0.65f);

        sp.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_("НЕ ОБОРАЧИВАЙСЯ")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)));
        sp.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_("Они смотрят...").m_130940_(ChatFormatting.GRAY)));

        frog.m_6710_(sp);

        // Both keys are written only after every effect has been sent, so any earlier return
        // leaves the frog eligible on the next call.
        frog.getPersistentData().m_128379_("aggresivefrogs_screamer_used", true);
        frog.getPersistentData().m_128356_("aggresivefrogs_global_screamer_cd", frog.m_9236_().m_46467_());
    }

    /**
     * Рандомный скример игроку в болоте (biome болото/mangrove_swamp, y > 0).
     * Кулдаун 1800 тиков (~1.5 мин), шанс 1/5.
     */
    public static void tickRandomScreamer(ServerPlayer sp) {
        if (!(sp.m_9236_() instanceof ServerLevel sl)) return;
        // Only the level whose key equals Level.f_46428_ counts.
        if (sl.m_46472_() != Level.f_46428_) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        BlockPos pos = sp.m_20183_();
        // Y must be strictly above 0, so a player at y = 0 or below is skipped.
        boolean isSwampCondition = isInSwampBiome(sp) && pos.m_123342_() > 0;

        if (!isSwampCondition) return;

        // The countdown is decremented only on calls that pass all the checks above, so time spent
        // outside a swamp pauses it.
        int cd = sp.getPersistentData().m_128451_("aggresivefrogs_mine_random_screamer_cd");
        if (cd > 0) {
            sp.getPersistentData().m_128405_("aggresivefrogs_mine_random_screamer_cd", cd - 1);
            return;
        }
        // The countdown restarts before the roll, so a failed roll still waits a full period. With
        // cooldown C, one roll happens every C + 1 qualifying calls, and a roll passes only when
        // m_188503_(5) returns 0, one of five outcomes.
        sp.getPersistentData().m_128405_("aggresivefrogs_mine_random_screamer_cd", ModConstants.RANDOM_SCREAMER_COOLDOWN_TICKS);

        if (sp.m_217043_().m_188503_(5) != 0) return;

        sl.m_5594_(null, pos, SoundEvents.f_215777_,
                SoundSource.HOSTILE, 3.0f, 0.7f);
        sp.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_("ТЫ НЕ ОДИН")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)));
        sp.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_("В болоте кто-то дышит...").m_130940_(ChatFormatting.GRAY)));

        sp.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, true, false, true));
    }

    private static boolean isPlayerLookingAwayFromEntity(ServerPlayer player, Frog frog) {
        Vec3 playerLook = player.m_20154_();
        Vec3 toEntity = frog.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        double dot = playerLook.m_82526_(toEntity);
        // If playerLook is a unit vector, the dot product is the cosine of the angle to the frog.
        // Any angle wider than 60 degrees then counts as looking away, including a frog beside or
        // behind the player.
        return dot < 0.5;
    }

    private static boolean isInSwampBiome(ServerPlayer sp) {
        Level level = sp.m_9236_();
        BlockPos pos = sp.m_20183_();
        // An empty biome key yields false rather than an error.
        ResourceKey<Biome> biomeKey = level.m_204166_(pos).m_203543_().orElse(null);
        if (biomeKey == null) return false;
        return biomeKey.equals(Biomes.f_48207_)
                || biomeKey.equals(Biomes.f_220595_);
    }
}
