/*
 * Checks how the mod changes plain frogs: join-time attribute boosts and goals, special-frog
 * rolls, periodic leaps, spins and leash rules, door breaking, target filters, cave and swamp
 * screamers, vex conversion, natural spawns and sizes. Dice fixes random answers so each branch
 * can be chosen on purpose. mk creates entities with mod tags, add places and adds them, and still
 * turns off AI so only the mod's per-tick handlers move them. Each test reads its results straight
 * from the level, the player's sent packets and entity state.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import org.junit.jupiter.api.Test;

class FrogBehaviourTest {
    static final EntityType<Frog> FROG = EntityType.f_217012_;
    // JUnit makes a new instance, so a new server, per test.
    final MinecraftServer s = TestHost.server();
    final ServerLevel l = s.overworld();

    // Fixed dice: nextInt(bound) gives answer, other bounds b - 1; floats give f.
    static final class Dice implements RandomSource {
        /**
         * nextInt answers `answer` only for the one matching bound; any other bound b gets b - 1.
         * For example, Dice(20, 0) gives 0 for bound 20 and 4 for bound 5.
         */
        int bound, answer;
        float f = 0.9F;
        long n;

        Dice(int bound, int answer) { this.bound = bound; this.answer = answer; }
        public int m_188503_(int b) { return b == bound ? answer : b - 1; }
        public float m_188501_() { return f; }
        public boolean m_188499_() { return false; }
        public double m_188500_() { return f; }
        /**
         * Pre-increment, so the first long is 1.
         */
        public long nextLong() { return ++n; }
    }

    // Tags are aggresivefrogs_<tag>; "tamed" sets the tamed flag.
    <T extends Entity> T mk(EntityType<T> type, String... tags) {
        T e = type.m_20615_(l);
        for (String t : tags) {
            // "tamed" is written as a persistent boolean. Any other name is passed to m_20049_
            // with the aggresivefrogs_ prefix.
            if (t.equals("tamed")) e.getPersistentData().m_128379_("aggresivefrogs_tamed", true);
            else e.m_20049_("aggresivefrogs_" + t);
        }
        return e;
    }

    <T extends Entity> T add(T e, double x, double y, double z) {
        e.m_7678_(x, y, z, 0, 0);
        l.m_7967_(e);
        return e;
    }

    // No AI: only the mod's per-tick work moves it.
    Frog still(double x, double y, double z, String... tags) {
        Frog f = add(mk(FROG, tags), x, y, z);
        f.m_21557_(true);
        return f;
    }

    ServerPlayer player(double x, double y, double z, float yaw) {
        ServerPlayer p = TestHost.player(s, l, x, y, z);
        p.m_146922_(yaw);
        return p;
    }

    List<String> goals(GoalSelector s) {
        // Simple class names of the goals in the selector, in its order.
        return s.m_148105_().stream().map(w -> w.m_26015_().getClass().getSimpleName()).toList();
    }

    long titles(ServerPlayer p) {
        // Number of title text packets sent to the player. The screamer test uses it as the count
        // of scares.
        return p.f_8906_.getSentPackets().stream().filter(ClientboundSetTitleTextPacket.class::isInstance).count();
    }

    long frogs(Level l) {
        return l.getAllEntities().stream().filter(Frog.class::isInstance).count();
    }

    @Test
    void joinBoostsRollsSpecialAddsGoalsAndHitsEvery40Ticks() {
        Dice dice = new Dice(20, 0);
        l.setRandom(dice);
        Frog frog = add(mk(FROG), 0.5, 64, 0.5);
        // The same frog is added a second time. A single AggressiveFrogsSpeed modifier and
        // f_22277_ at 48 show that the join work does not stack.
        l.m_7967_(frog);
        assertEquals(48.0, frog.m_21133_(Attributes.f_22277_));
        assertEquals(List.of("AggressiveFrogsSpeed"),
                frog.m_21051_(Attributes.f_22279_).getModifiers().stream().map(AttributeModifier::name).toList());
        // Dice(20, 0) makes the bound-20 roll land on 0, so the frog becomes special with f_22281_
        // 15 and the lowest-HP player target goal. With answer 1, a later frog gets 13, and a
        // tamed frog gets only the nearest-attackable target goal.
        assertEquals("name.aggresivefrogs.special_frog", frog.m_7770_().getString());
        assertEquals(15.0, frog.m_21133_(Attributes.f_22281_));
        assertEquals(List.of("NearestAttackableTargetGoal", "FrogLowestHpPlayerTargetGoal"), goals(frog.f_21346_));
        assertEquals(List.of("AvoidEntityGoal", "FrogSmartChaseGoal", "FrogMeleeAttackGoal"), goals(frog.f_21345_));
        dice.answer = 1;
        assertEquals(13.0, still(0.5, 64, -12.5).m_21133_(Attributes.f_22281_));
        assertEquals(List.of("NearestAttackableTargetGoal"), goals(still(9, 64, 9, "tamed").f_21346_));

        // The player 1 block away drops from 20 to 5 on the first tick. The next 39 ticks bring no
        // second hit, and the 41st tick kills the player.
        ServerPlayer p = player(1.5, 64, 0.5, 0);
        s.tick();
        assertEquals(5.0F, p.m_21223_());
        s.tick(39);
        assertEquals(5.0F, p.m_21223_());
        s.tick();
        assertFalse(p.m_6084_());
    }

    @Test
    void everyFifthTickLeapSpinAndLeashRules() {
        Frog far = still(0.5, 64, 0.5), near = still(0.5, 64, 5.5), spinner = still(-12.5, 64, -12.5),
                leashed = still(-12.5, 64, 12.5);
        far.m_6710_(add(mk(EntityType.ZOMBIE), 8.5, 64, 0.5));
        near.m_6710_(add(mk(EntityType.ZOMBIE), 3.5, 64, 5.5));
        JukeboxBlockEntity jukebox = new JukeboxBlockEntity();
        jukebox.setPlaying(true);
        l.setBlockEntity(new BlockPos(-14, 64, -12), jukebox);
        leashed.setLeashed(true);
        leashed.m_6710_(player(-8.5, 64, 12.5, 0));
        // After 6 ticks, the frog whose target is 8 blocks away has jumped past x 1.2, while the
        // one 3 blocks from its target has not moved. The leashed frog has lost its target, and
        // the spinner beside the playing jukebox has turned 45 degrees.
        s.tick(6);
        assertTrue(far.m_20185_() > 1.2);
        assertEquals(0.5, near.m_20185_(), 1e-9);
        assertNull(leashed.m_5448_());
        assertEquals(45.0F, spinner.m_146908_());
        s.tick(150);
        assertEquals(30 * 45.0F, spinner.m_146908_());
    }

    @Test
    void undergroundFrogIgnoresFacingPlayersAndStares40PassesFirst() {
        TestHost.floor(l, -11);
        // The frog stands underground at y -10 with Dice(200, 0). Its target has a stone wall at
        // their back. The weaker player facing the frog is not chosen. p is untouched through 200
        // ticks, then the next tick takes them from 20 to 7.
        l.setRandom(new Dice(200, 0));
        Frog frog = add(mk(FROG), 0.5, -10, 0.5);
        ServerPlayer p = player(0.5, -10, 1.5, 180);
        player(0.5, -10, -1.5, 0).m_21153_(5.0F); // weaker but facing the frog: not picked
        l.m_46597_(new BlockPos(0, -10, 2), Blocks.STONE.m_49966_()); // back to a wall
        frog.m_6710_(p);
        s.tick(200);
        assertEquals(20.0F, p.m_21223_());
        s.tick();
        assertEquals(7.0F, p.m_21223_());
    }

    @Test
    void doorRules() {
        BlockPos oak = new BlockPos(1, 64, 0), iron = new BlockPos(1, 64, 6), behind = new BlockPos(-1, 64, 12);
        l.m_46597_(oak, Blocks.OAK_DOOR.m_49966_());
        l.m_46597_(iron, Blocks.f_50166_.m_49966_());
        l.m_46597_(behind, Blocks.OAK_DOOR.m_49966_());
        Frog a = still(0.5, 64, 0.5);
        a.m_6710_(player(3.5, 64, 0.5, 0));
        still(0.5, 64, 6.5).m_6710_(player(3.5, 64, 6.5, 0));
        still(0.5, 64, 12.5).m_6710_(player(3.5, 64, 12.5, 0));
        // After 100 ticks, only frog a at the oak door has break progress, 5, recorded against its
        // id. After 200, m_46859_ is true for the oak door but not for the iron door or the one at
        // behind.
        s.tick(100);
        assertEquals(Map.of(a.m_19879_(), Map.entry(oak, 5)), l.breakProgress);
        s.tick(100);
        assertTrue(l.m_46859_(oak));
        assertFalse(l.m_46859_(iron) || l.m_46859_(behind));
    }

    @Test
    void targetingRules() {
        ServerPlayer p = player(0, 64, 0, 0);
        Frog wild = mk(FROG), tamed = mk(FROG, "tamed"), summoned = mk(FROG), raid = mk(FROG, "raid_frog");
        Mob evoker = mk(EntityType.EVOKER), witch = mk(EntityType.WITCH), zombie = mk(EntityType.ZOMBIE),
                slime = mk(EntityType.f_20526_);
        Frog devourer = mk(ModEntities.DEVOURER_FROG.get()), rideable = mk(ModEntities.RIDEABLE_FROG.get());
        summoned.getPersistentData().m_128362_("aggresivefrogs_evoker_summoner", evoker.m_20148_());
        // Each row holds an attacker, the proposed target, and whether m_6710_ keeps it. A failing
        // row reports its index.
        Object[][] rows = { { evoker, wild, false }, { mk(ModEntities.FAT_FROG.get()), p, false },
                { zombie, mk(ModEntities.FAT_FROG.get()), false }, { rideable, p, false }, { rideable, zombie, true },
                { wild, p, true }, { wild, evoker, true }, { tamed, p, false }, { tamed, slime, false },
                { tamed, zombie, true }, { mk(FROG, "rideable"), p, false }, { wild, mk(FROG), false },
                { tamed, mk(FROG, "tamed"), false }, { wild, tamed, true }, { raid, mk(FROG, "tamed", "raid_frog"), false },
                { mk(ModEntities.KING_FROG.get()), mk(ModEntities.WEAK_FROG.get(), "tamed"), false },
                { summoned, evoker, false }, { summoned, witch, false }, { summoned, zombie, true },
                { devourer, witch, false }, { devourer, p, true }, { mk(FROG, "big"), evoker, false } };
        for (int i = 0; i < rows.length; i++) {
            Mob attacker = (Mob) rows[i][0];
            attacker.m_6710_((LivingEntity) rows[i][1]);
            assertEquals((Boolean) rows[i][2] ? rows[i][1] : null, attacker.m_5448_(), "row " + i);
        }
    }

    @Test
    void screamersAndTheirConditions() {
        TestHost.floor(l, -11);
        l.setGameTime(1000);
        // Dice(5, 0) makes 1-in-5 rolls land on 0. Each spot gives frog y, the player's z offset,
        // player yaw and a tamed flag.
        l.setRandom(new Dice(5, 0));
        // Mine: frog y, player distance, yaw, tamed frog; 4th player creative. Only the first scares.
        int[][] spots = { { -10, 3, 0, 0 }, { -10, 3, 180, 0 }, { -10, 7, 0, 0 }, { -10, 3, 0, 0 }, { -10, 3, 0, 1 }, { 64, 3, 0, 0 } };
        List<ServerPlayer> ps = new ArrayList<>();
        for (int i = 0; i < spots.length; i++) {
            int[] o = spots[i];
            // Spots sit on a grid of three columns, 12 apart in x and 16 in z. For example, i = 4
            // gives x = 0.5 and z = 4.5.
            double x = -11.5 + 12 * (i % 3), z = -11.5 + 16 * (i / 3);
            still(x, o[0], z, o[3] == 1 ? "tamed" : "wild");
            ps.add(player(x, o[0], z + o[1], o[2]));
        }
        ps.get(3).setGameMode(GameType.CREATIVE);
        // Swamp row: mangrove and swamp scare every 1801 ticks; plains, creative, failed roll never.
        for (int x = -12; x <= 12; x += 6) {
            if (x != 0) l.setBiome(new BlockPos(x, 64, 14), x < -6 ? Biomes.f_220595_ : Biomes.f_48207_);
            ps.add(player(x + 0.5, 64, 14.5, 0));
        }
        ps.get(9).setGameMode(GameType.CREATIVE);
        ps.get(10).setRandom(new Dice(5, 1));
        s.tick();
        ServerPlayer p = ps.get(0);
        // After the first tick only player 0 is scared: f_216964_ has 59 ticks left, sound
        // f_11922_ plays, the second packet is a subtitle, and the first frog targets that player.
        assertEquals(59, p.getEffect(MobEffects.f_216964_).getDuration());
        assertTrue(l.sounds.stream().anyMatch(x -> x.sound() == SoundEvents.f_11922_));
        assertTrue(p.f_8906_.getSentPackets().get(1) instanceof ClientboundSetSubtitleTextPacket);
        assertSame(p, ((Frog) l.getAllEntities().get(0)).m_5448_());
        // After 1800 more ticks, index 6 has one title. The 1801st adds the second scare for
        // indices 6 and 7, while index 8, the creative player and the failed roll have none.
        s.tick(1800);
        assertEquals(1, titles(ps.get(6)));
        s.tick();
        assertEquals(List.of(1L, 0L, 0L, 0L, 0L, 0L, 2L, 2L, 0L, 0L, 0L), ps.stream().map(this::titles).toList());
    }

    @Test
    void evokerVexBecomesSpecialFrogOncePer600Ticks() {
        Evoker evoker = add(mk(EntityType.EVOKER), 0.5, 64, 0.5);
        // At each time the vex is not added. At 100 it becomes a frog, at 699 (599 later) no new
        // frog appears, and at 700 (600 later) a second one does.
        for (long time : new long[] { 100, 699, 700 }) {
            l.setGameTime(time);
            Vex vex = mk(EntityType.f_20491_);
            vex.setOwner(evoker);
            assertFalse(l.getAllEntities().contains(add(vex, 0.5, 64, 0.5)));
            assertEquals(time == 700 ? 2 : 1, frogs(l));
        }
        // Entity 0 is the evoker, so index 1 is the first converted frog. It stores the evoker's
        // UUID, has f_19617_ and carries the special name.
        Frog frog = (Frog) l.getAllEntities().get(1);
        assertEquals(evoker.m_20148_(), frog.getPersistentData().m_128342_("aggresivefrogs_evoker_summoner"));
        assertTrue(frog.m_21023_(MobEffects.f_19617_));
        assertEquals("name.aggresivefrogs.special_frog", frog.m_7770_().getString());
    }

    @Test
    void naturalFrogSpawns() {
        // Levels f_46429_ and f_46430_ refuse natural frog spawns and stay empty.
        for (ServerLevel other : List.of(s.m_129880_(Level.f_46429_), s.m_129880_(Level.f_46430_))) {
            assertFalse(other.spawnNaturally(FROG.m_20615_(other)));
            assertEquals(0, frogs(other));
        }
        // Bound 0 never matches a nextInt call, so every roll gives b - 1. With floats at 0.9, one
        // natural spawn leaves two frogs; at 0.5 it leaves just one more.
        Dice dice = new Dice(0, 0);
        l.setRandom(dice);
        assertTrue(l.spawnNaturally(mk(FROG)));
        assertEquals(2, frogs(l));
        dice.f = 0.5F;
        l.spawnNaturally(mk(FROG));
        assertEquals(3, frogs(l));
    }

    @Test
    void sizes() {
        Frog slime100 = mk(FROG);
        slime100.getPersistentData().m_128405_("aggresivefrogs_tamed_slime", 100);
        // After m_6210_, height is the type's base height times the factor, and eye height is 0.85
        // of that height. tamed_slime 100 and rideable give 2, big and raid give 10, devourer
        // gives 5, and the big tag leaves the King and weak frogs at 1.
        Object[][] rows = { { slime100, 2F }, { mk(FROG, "big"), 10F }, { mk(FROG, "raid_frog"), 10F },
                { mk(FROG, "rideable"), 2F }, { mk(ModEntities.DEVOURER_FROG.get()), 5F },
                { mk(ModEntities.KING_FROG.get(), "big"), 1F }, { mk(ModEntities.WEAK_FROG.get(), "big"), 1F } };
        for (Object[] row : rows) {
            Frog f = (Frog) row[0];
            f.m_6210_();
            float h = f.m_6095_().getDimensions().f_20378_ * (Float) row[1];
            assertEquals(h, f.m_20206_(), 1e-4);
            assertEquals(h * 0.85F, f.m_20192_(), 1e-4);
        }
    }
}
