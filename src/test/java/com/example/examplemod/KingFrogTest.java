/*
 * Runs a KingFrogEntity on a live test server and asserts what it does at exact tick counts:
 * summoning by completing a T of SLIME blocks and heads, choice of target, refused and accepted
 * hits, health phases, rage timing, rejection of bad rituals, and save and load. Each test gets
 * its own server and overworld through the instance fields. buildT, king and player set the scene.
 * shield cancels hits on players through the Forge event bus so they survive. ticksRefusing
 * advances time while asserting that every hit is refused.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.junit.jupiter.api.Test;

class KingFrogTest {
    private static final BlockState SLIME = Blocks.f_50374_.m_49966_(), OCHRE = Blocks.f_220859_.m_49966_(),
            VERDANT = Blocks.f_220860_.m_49966_(), PEARL = Blocks.f_220861_.m_49966_();

    /**
     * Record equality compares victim, source entity and the exact float, so hits.contains matches
     * only a hit of precisely 20.0 or 7.0 from the King.
     */
    private record Hit(Entity victim, Entity by, float amount) {}

    /** JUnit makes a new instance, so a new server, for each test. */
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = server.overworld();

    /** A T along X centred on c, heads on the left arm and the centre; the right head is left to the player. */
    private void buildT(BlockPos c, BlockState left, BlockState mid, boolean base) {
        for (BlockPos p : new BlockPos[] { c, c.m_122024_(), c.m_122029_() }) level.m_46597_(p, SLIME);
        if (base) level.m_46597_(c.m_7495_(), SLIME);
        level.m_46597_(c.m_122024_().m_7494_(), left);
        level.m_46597_(c.m_7494_(), mid);
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Records and cancels the hits on this level's players, so they live through the fight. */
    private List<Hit> shield() {
        List<Hit> hits = new ArrayList<>();
        // The listener stays on the global bus after the test ends; the level check stops one left
        // by an earlier test, which has its own level, from touching hits here.
        MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent e) -> {
            if (!(e.getEntity() instanceof Player p) || p.m_9236_() != level) return;
            hits.add(new Hit(p, e.getSource().m_7639_(), e.getAmount()));
            // With the event cancelled the player's health is untouched, so the target does not
            // die during a long fight.
            e.setCanceled(true);
        });
        return hits;
    }

    private KingFrogEntity king() {
        KingFrogEntity king = ModEntities.KING_FROG.get().m_20615_(level);
        king.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        level.m_7967_(king);
        return king;
    }

    private ServerPlayer player(double x, double y, double z) {
        return TestHost.player(server, level, x, y, z);
    }

    /** Ticks n times; the King refuses the hit after each tick. */
    private void ticksRefusing(KingFrogEntity king, DamageSource hit, int n) {
        for (int t = 1; t <= n; t++) {
            server.tick();
            assertFalse(king.m_6469_(hit, 10.0F), "tick " + t);
        }
    }

    @Test
    void lastFroglightSummonsTheKing() {
        ServerPlayer near = player(8.5, 64.0, 0.5);
        ServerPlayer far = player(80.5, 64.0, 0.5);
        BlockPos c = new BlockPos(3, 65, 0);
        buildT(c, OCHRE, VERDANT, true);
        // This placement completes the T, and the summon happens inside it, before any server
        // tick.
        near.placeBlock(c.m_122029_().m_7494_(), PEARL);

        // Each of the four slime positions and the block above it, which together cover every
        // head, must satisfy m_46859_ once the ritual fires.
        for (BlockPos p : new BlockPos[] { c, c.m_122024_(), c.m_122029_(), c.m_7495_() }) {
            assertTrue(level.m_46859_(p) && level.m_46859_(p.m_7494_()), p.toString());
        }
        KingFrogEntity king = all(KingFrogEntity.class).get(0);
        assertEquals(1, all(KingFrogEntity.class).size());
        // The King stands on the centre column, x 3 + 0.5 and z 0 + 0.5, at y 64.1, just above the
        // base block at y 64.
        assertEquals(new Vec3(3.5, 64.1, 0.5).toString(), king.m_20182_().toString());
        // Scale is 0.1 at the start, 0.55 after 100 of 200 ritual ticks and 1.0 at the end, which
        // fits 0.1 + 0.9 × progress.
        assertEquals(0.1F, king.getRitualScale(), 1e-6);
        ServerBossEvent own = near.getBossBars().get(0);
        assertFalse(own.isVisible());
        assertEquals(90.0F, near.m_146908_(), 1e-3);
        assertEquals(0.0F, far.m_146908_());
        assertEquals(1, level.sounds.size());

        DamageSource hit = new DamageSource("player", near, near);
        ticksRefusing(king, hit, 100);
        ServerBossEvent ritual = near.getBossBars().get(1);
        assertTrue(ritual.isVisible());
        assertEquals("King of the frogs", ritual.getName().getString());
        assertEquals(0.5F, ritual.getProgress(), 1e-6);
        assertEquals(0.55F, king.getRitualScale(), 1e-6);
        assertEquals(List.of(own), far.getBossBars());

        ticksRefusing(king, hit, 100);
        assertEquals(1.0F, king.getRitualScale());
        assertFalse(ritual.isVisible());
        assertEquals(List.of(own), near.getBossBars());
        assertTrue(own.isVisible());
        // Refusal lasts 40 ticks past the ritual's 200, and the hit after tick 241 is the first
        // one accepted.
        ticksRefusing(king, hit, 40);
        server.tick();
        assertTrue(king.m_6469_(hit, 10.0F));
    }

    @Test
    void kingFightsTheWeakestSurvivalPlayer() {
        List<Hit> hits = shield();
        ServerPlayer weak = player(8.5, 64.0, 0.5);
        player(-8.5, 64.0, 0.5);
        ServerPlayer creative = player(0.5, 64.0, 8.5);
        weak.m_21153_(10.0F);
        // The creative player has the lowest health, 2.0, but its game mode rules it out, which
        // leaves weak at 10.0 below the player whose health is never set.
        creative.m_21153_(2.0F);
        creative.setGameMode(GameType.CREATIVE);
        KingFrogEntity king = king();

        // Up to 500 ticks run until weak has been sent any packet, and that packet is then read as
        // the leap title.
        for (int t = 0; t < 500 && weak.f_8906_.getSentPackets().isEmpty(); t++) server.tick();
        assertSame(weak, king.m_5448_());
        assertTrue(all(Arrow.class).stream().anyMatch(a -> a.getOwner() == king && a.getPotion().equals("minecraft:poison")));
        assertTrue(weak.m_21023_(MobEffects.f_19610_));
        String title = ((ClientboundSetTitleTextPacket) weak.f_8906_.getSentPackets().get(0)).text().getString();
        assertTrue(title.matches("message\\.aggresivefrogs\\.king_frog\\.leap\\.[0-4]"), title);

        server.tick(200);
        // After 200 more ticks the shield must have seen the King hit weak for exactly 20.0 and
        // for exactly 7.0.
        assertTrue(hits.contains(new Hit(weak, king, 20.0F)), hits.toString());
        assertTrue(hits.contains(new Hit(weak, king, 7.0F)), hits.toString());

        List<WeakFrogEntity> frogs = all(WeakFrogEntity.class);
        assertEquals(2, frogs.size());
        WeakFrogEntity frog = frogs.get(0);
        float yaw = frog.m_146908_();
        double dist = frog.m_20280_(weak);
        server.tick();
        assertEquals(yaw + 45.0F, frog.m_146908_(), 1e-3);
        assertTrue(frog.m_20280_(weak) < dist);
        assertSame(weak, frog.m_5448_());
        assertTrue(frog.m_20068_());
        assertFalse(frog.m_6785_(1000.0));
    }

    @Test
    void wrongOrLowRitualsSummonNothing() {
        ServerPlayer p = player(0.5, 64.0, 0.5);
        // Three bad rituals: two ochre heads, no base, and a centre at y -5.
        BlockPos twoOchre = new BlockPos(-8, 65, -8), noBase = new BlockPos(8, 65, -8), low = new BlockPos(0, -5, 8);
        buildT(twoOchre, OCHRE, OCHRE, true);
        buildT(noBase, OCHRE, VERDANT, false);
        buildT(low, OCHRE, VERDANT, true);
        for (BlockPos c : new BlockPos[] { twoOchre, noBase, low }) {
            p.placeBlock(c.m_122029_().m_7494_(), PEARL);
            assertEquals(SLIME, level.m_8055_(c));
        }
        assertTrue(all(KingFrogEntity.class).isEmpty());
        // Only the low T answers, with one invisible named ArmorStand; the other two produce no
        // entity.
        ArmorStand stand = all(ArmorStand.class).get(0);
        assertEquals(List.of(stand), all(ArmorStand.class));
        // It sits over the low T's centre: x 0 + 0.5, z 8 + 0.5, y -5 + 2.2 = -2.8.
        assertEquals(new Vec3(0.5, -2.8, 8.5).toString(), stand.m_20182_().toString());
        assertTrue(stand.isInvisible() && stand.m_20151_());
        assertEquals("Нельзя призвать ниже Y=0", stand.m_7770_().getString());
        assertEquals(List.of(ChatFormatting.GREEN), ((MutableComponent) stand.m_7770_()).getStyles());

        // After 99 ticks the stand remains and a repeat placement adds no second one; after 100
        // ticks it is gone, and the next placement makes a fresh one.
        server.tick(99);
        p.placeBlock(low.m_122029_().m_7494_(), PEARL);
        assertEquals(List.of(stand), all(ArmorStand.class));
        server.tick();
        assertTrue(all(ArmorStand.class).isEmpty());
        p.placeBlock(low.m_122029_().m_7494_(), PEARL);
        assertEquals(1, all(ArmorStand.class).size());
    }

    @Test
    void damageRules() {
        ServerPlayer p = player(8.5, 64.0, 0.5);
        p.setGameMode(GameType.CREATIVE);
        KingFrogEntity king = king();
        DamageSource hit = new DamageSource("player", p, p);
        // A new King refuses hits; after 201 ticks a 150 hit lands, and the 350 checked below is
        // 500, the base LoadTest checks, minus 150.
        assertFalse(king.m_6469_(hit, 50.0F));
        server.tick(201);
        assertTrue(king.m_6469_(hit, 150.0F));
        server.tick();
        Arrow arrow = new Arrow(level, p);
        arrow.m_20334_(0.0, 0.0, 3.0);
        // One tick after an accepted hit an arrow is refused, and its z velocity of 3.0 comes back
        // as -1.5, reversed and halved.
        assertFalse(king.m_6469_(new DamageSource("arrow", arrow, p), 10.0F));
        assertEquals(-1.5, arrow.m_20184_().f_82481_, 1e-9);
        server.tick(99);
        // The accepted 150 opens 100 ticks of refusal: after 1 + 99 ticks health still reads 350,
        // and one tick later a 10 hit lands, leaving 340.
        assertFalse(king.m_6469_(hit, 10.0F));
        assertEquals(350.0F, king.m_21223_());
        server.tick();
        assertTrue(king.m_6469_(hit, 10.0F));

        // A refused 300 from 340 still changes health, to 100 rather than 40, and m_21023_ with
        // MobEffects.f_19620_ turns true; 21 ticks later one LargeFireball exists.
        assertFalse(king.m_6469_(hit, 300.0F));
        assertEquals(100.0F, king.m_21223_());
        assertTrue(king.m_21023_(MobEffects.f_19620_));
        server.tick(21);
        assertEquals(1, all(LargeFireball.class).size());

        // From 100, a refused 96 leaves 5 rather than 4.
        assertFalse(king.m_6469_(hit, 96.0F));
        assertEquals(5.0F, king.m_21223_());
        king.setRandom(new FixedRandom());
        server.tick(99);
        assertTrue(king.m_6084_());
        assertEquals(49, level.explosions.stream().filter(e -> e.radius() == 2.5F).count());
        server.tick();
        assertFalse(king.m_6084_());
        ItemStack drop = all(ItemEntity.class).get(0).getItem();
        assertSame(Items.f_42390_, drop.m_41720_());
        assertEquals(20, drop.getEnchantmentLevel(Enchantments.f_44984_));
    }

    @Test
    void rageComesAndCalms() {
        shield();
        ServerPlayer p = player(8.5, 64.0, 0.5);
        KingFrogEntity king = king();
        server.tick(2599);
        assertFalse(king.isRageActive());
        assertTrue(all(LargeFireball.class).isEmpty());
        List<Component> bar = p.getActionBarMessages();
        assertEquals("Вы разозлили босса! Босс придет в ярость через: 01:59", bar.get(0).getString());
        server.tick();
        assertTrue(king.isRageActive());
        assertEquals("Босс в ярости!", bar.get(bar.size() - 1).getString());
        // Rage is on from tick 2600 through tick 3198 and off on tick 3199, having made 15
        // LargeFireball entities.
        server.tick(598);
        assertTrue(king.isRageActive());
        assertEquals(15, all(LargeFireball.class).size());
        server.tick();
        assertFalse(king.isRageActive());
        assertEquals("Босс успокоился. Следующая ярость через: 02:00", bar.get(bar.size() - 1).getString());
    }

    @Test
    void saveAndLoad() {
        shield();
        ServerPlayer p = player(8.5, 64.0, 0.5);
        KingFrogEntity king = king();
        server.tick(2800);
        // The hand-set 0.3 checks that the scale survives save and load and stays as it is through
        // 399 later ticks.
        king.setRitualScale(0.3F);
        CompoundTag tag = king.save();
        king.m_146870_();

        KingFrogEntity copy = ModEntities.KING_FROG.get().m_20615_(level);
        copy.load(tag);
        assertEquals(0.3F, copy.getRitualScale(), 1e-6);
        assertTrue(copy.isRageActive());
        level.m_7967_(copy);
        server.tick(398);
        assertTrue(copy.isRageActive());
        assertEquals(0.3F, copy.getRitualScale(), 1e-6);
        server.tick();
        // 2800 + 399 = 3199, the tick on which rage ends in rageComesAndCalms, so the saved timer
        // resumes where it stopped.
        assertFalse(copy.isRageActive());

        // Loaded in its final phase, the King keeps its health and takes the next hit.
        DamageSource hit = new DamageSource("player", p, p);
        // A refused 1000 followed by an accepted 60, ending at 40, fits the refused big hit
        // setting health to 100, as the 300 did in damageRules.
        assertFalse(copy.m_6469_(hit, 1000.0F));
        assertTrue(copy.m_6469_(hit, 60.0F));
        KingFrogEntity last = ModEntities.KING_FROG.get().m_20615_(level);
        // The second save carries that health into a new King, which accepts a hit after 201
        // ticks.
        last.load(copy.save());
        copy.m_146870_();
        level.m_7967_(last);
        server.tick(201);
        assertEquals(40.0F, last.m_21223_());
        assertTrue(last.m_6469_(hit, 10.0F));
    }

    /** Dice that always roll 1, true and one half: no talisman, and the pickaxe. */
    private static final class FixedRandom implements RandomSource {
        public int m_188503_(int bound) { return 1; }
        public float m_188501_() { return 0.5F; }
        public boolean m_188499_() { return true; }
        public double m_188500_() { return 0.5; }
        public long nextLong() { return 1L; }
    }
}
