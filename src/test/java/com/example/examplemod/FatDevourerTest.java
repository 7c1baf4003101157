/*
 * Checks conversion into fat and devourer frogs and their per-tick behaviour, using a fixed
 * RandomSource so rolls are predictable. A frog whose roll lands on 0, and a ravager, are replaced
 * on join by the mod's entity at the same position. The tests then tick the server and count
 * sounds, removals, targets and health changes. The helpers share one pattern: create an entity,
 * position it, add it to the level, and later query the level's entities by class.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FatDevourerTest {
    /** Every roll answers `roll` (-1: the highest), so a 1-in-N roll comes up only for 0. UUIDs count up. */
    static RandomSource dice(int roll) {
        long[] n = { 1 };
        return new RandomSource() {
            public int m_188503_(int bound) { return roll < 0 ? bound - 1 : Math.min(roll, bound - 1); }
            public float m_188501_() { return 0.5F; }
            public boolean m_188499_() { return false; }
            public double m_188500_() { return 0.5; }
            public long nextLong() { return n[0]++; }
        };
    }

    /** The overworld of a new server, its rolls never coming up. */
    static ServerLevel level() {
        ServerLevel level = TestHost.server().overworld();
        // dice(-1) makes the level's rolls answer bound - 1, keeping them off 0 unless an entity
        // has its own dice.
        level.setRandom(dice(-1));
        return level;
    }

    static <T extends Entity> T add(Level level, EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        // Every added entity stands at y 64 with zero rotation.
        e.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    static <T> List<T> all(Level level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private static long sounds(Level level, SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void rolledFrogBecomesFatFrogThatCroaksOnALead() {
        ServerLevel level = level();
        MinecraftServer server = level.getServer();
        Frog frog = EntityType.f_217012_.m_20615_(level);
        // The frog's own dice(0) makes its roll land on 0. Adding it returns false because a
        // FatFrogEntity takes its place at (3.5, 2.5), leaving one Frog in all.
        frog.setRandom(dice(0));
        frog.m_7678_(3.5, 64, 2.5, 0, 0);
        assertFalse(level.m_7967_(frog));
        assertEquals(1, all(level, Frog.class).size());
        FatFrogEntity fat = all(level, FatFrogEntity.class).get(0);
        assertEquals(List.of(3.5, 2.5), List.of(fat.m_20185_(), fat.m_20189_()));
        assertEquals(100.0F, fat.m_21223_());
        assertTrue(((MutableComponent) fat.m_7770_()).getStyles().contains(ChatFormatting.GOLD));
        // m_6785_(1000.0) is false for the fat frog. Target setting is rejected both ways between
        // it and the zombie.
        assertFalse(fat.m_6785_(1000.0));
        Mob zombie = add(level, EntityType.ZOMBIE, -3.5, 0.5);
        fat.m_6710_(zombie);
        zombie.m_6710_(fat);
        assertNull(fat.m_5448_());
        assertNull(zombie.m_5448_());

        // While leashed the sound f_215690_ plays each 20 ticks: none after 19 ticks, two by tick
        // 40. After unleashing, 40 more ticks add none.
        fat.setLeashed(true);
        server.tick(19);
        assertEquals(0, sounds(level, SoundEvents.f_215690_));
        server.tick(21);
        assertEquals(2, sounds(level, SoundEvents.f_215690_));
        fat.setLeashed(false);
        server.tick(40);
        assertEquals(2, sounds(level, SoundEvents.f_215690_));
    }

    @Test
    void ravagerBecomesDevourerThatHuntsPlayersAndGlowsAtABell() {
        ServerLevel level = level();
        MinecraftServer server = level.getServer();
        ServerPlayer player = TestHost.player(server, level, 0.5, 64, 0.5);
        Entity ravager = EntityType.f_20518_.m_20615_(level);
        ravager.m_7678_(14.5, 64, 0.5, 0, 0);
        // The ravager's add returns false; a devourer replaces it at x 14.5, named in red bold.
        assertFalse(level.m_7967_(ravager));
        DevourerFrogEntity devourer = all(level, DevourerFrogEntity.class).get(0);
        assertEquals(14.5, devourer.m_20185_());
        MutableComponent name = (MutableComponent) devourer.m_7770_();
        assertEquals("Жаба разоритель", name.getString());
        assertEquals(List.of(ChatFormatting.RED, ChatFormatting.BOLD), name.getStyles());

        // After m_6593_(null) the same name is back within the ticks below. The loop runs up to 60
        // ticks, stopping once the player has lost health, by which time the devourer targets the
        // player and has moved below x 12.
        devourer.m_6593_(null);
        for (int i = 0; i < 60 && player.m_21223_() == 20.0F; i++) server.tick();
        assertEquals("Жаба разоритель", devourer.m_7770_().getString());
        assertSame(player, devourer.m_5448_());
        assertTrue(devourer.m_20185_() < 12.0 && player.m_21223_() < 20.0F);

        // Using the block under the bell gives no glow. Using the bell gives the devourer 2 blocks
        // away an 80-tick f_19619_, while the plain frog and the devourer at x 80.5 get no glow.
        BlockPos bell = new BlockPos(2, 64, 2);
        level.m_46597_(bell, Blocks.f_50680_.m_49966_());
        Frog plain = add(level, EntityType.f_217012_, -4.5, -4.5);
        add(level, EntityType.f_20518_, 80.5, 0.5);
        DevourerFrogEntity far = all(level, DevourerFrogEntity.class).get(1);
        player.useItemOn(bell.m_7495_(), InteractionHand.MAIN_HAND);
        assertFalse(devourer.m_142038_());
        player.useItemOn(bell, InteractionHand.MAIN_HAND);
        assertEquals(80, devourer.getEffect(MobEffects.f_19619_).getDuration());
        assertFalse(plain.m_142038_() || far.m_142038_());
    }

    @Test
    void fatFrogEatsOneSlimeOrMagmaCubeWithinSixBlocksEveryTwentyTicks() {
        ServerLevel level = level();
        add(level, ModEntities.FAT_FROG.get(), 0.5, 0.5);
        Mob slime = add(level, EntityType.f_20526_, 4.5, 0.5);
        Mob magma = add(level, EntityType.f_20468_, 0.5, 6.5);
        Mob farSlime = add(level, EntityType.f_20526_, -6.5, 0.5);
        Mob zombie = add(level, EntityType.ZOMBIE, 0.5, -2.5);
        level.getServer().tick(19);
        assertTrue(slime.m_6084_() && magma.m_6084_());
        level.getServer().tick(1);
        assertTrue(slime.m_213877_() && magma.m_6084_());
        level.getServer().tick(20);
        assertTrue(magma.m_213877_());
        level.getServer().tick(40);
        assertTrue(farSlime.m_6084_() && zombie.m_6084_());
        // The slime 4 blocks away is eaten at tick 20 and the magma cube 6 away at tick 40, with
        // one sound f_215692_ each. The slime 7 away and the zombie are still alive after 80
        // ticks.
        assertEquals(2, sounds(level, SoundEvents.f_215692_));
    }

    @Test
    void devourerHitsAtMostOnceEveryFortyTicks() {
        ServerLevel level = level();
        ServerPlayer player = TestHost.player(level.getServer(), level, 0.5, 64, 0.5);
        add(level, EntityType.f_20518_, 2.5, 0.5);
        List<Long> hits = new ArrayList<>();
        float health = player.m_21223_();
        for (int i = 0; i < 130; i++) {
            level.getServer().tick();
            // Records the game time of each health drop. The checks require at least three hits in
            // 130 ticks, each exactly 40 after the one before.
            if (player.m_21223_() < health) hits.add(level.m_46467_());
            health = player.m_21223_();
        }
        assertTrue(hits.size() >= 3, hits.toString());
        for (int i = 1; i < hits.size(); i++) assertEquals(40L, hits.get(i) - hits.get(i - 1), hits.toString());
    }
}
