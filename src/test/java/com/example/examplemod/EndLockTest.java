/*
 * Exercises the End lock. After a player kills the dragon in the End, the tests expect a red
 * countdown boss bar and labelled armor stands, refused portal travel and portal teleports, and
 * respawns sent into the End. After 24000 ticks a King Frog spawns and the lock ends; killing a
 * King Frog also ends it. Helper frogs are spawned when the game time reaches a multiple of 300,
 * near the exit portal or the dragon, and they heal the dragon. Each test builds a fresh server
 * with a floor at 63, the exit portal at PORTAL when asked, a block at GATEWAY and another at (3,
 * 64, 0), then moves time forward with server.tick.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class EndLockTest {
    private static final BlockPos PORTAL = new BlockPos(0, 64, 0);
    private static final BlockPos GATEWAY = new BlockPos(20, 66, 0);

    /** A server whose End has a floor, an exit portal at PORTAL (when asked), and a gateway near it. */
    private static MinecraftServer server(boolean portal) {
        MinecraftServer server = TestHost.server();
        ServerLevel end = end(server);
        TestHost.floor(end, 63);
        // Without a portal location, helpers are expected to gather around the dragon instead. The
        // last test relies on this.
        if (portal) end.m_8586_().setExitPortalLocation(PORTAL);
        end.m_46597_(GATEWAY, Blocks.f_50446_.m_49966_());
        // The first test moves the player onto (3, 64, 0) to walk into a portal.
        end.m_46597_(new BlockPos(3, 64, 0), Blocks.f_50257_.m_49966_());
        return server;
    }

    private static ServerLevel end(MinecraftServer server) {
        return server.m_129880_(Level.f_46430_);
    }

    private static EnderDragon dragon(ServerLevel level) {
        // Positions the dragon at (0.5, 80, 0.5), above PORTAL, and calls m_20242_(true) before
        // adding it.
        EnderDragon dragon = EntityType.f_20565_.m_20615_(level);
        dragon.m_6034_(0.5, 80, 0.5);
        dragon.m_20242_(true);
        level.m_7967_(dragon);
        return dragon;
    }

    private static void killDragon(ServerLevel level, ServerPlayer killer) {
        EnderDragon dragon = dragon(level);
        // A null killer gets a damage source that is not a player attack. This lets
        // onlyAPlayerKillInTheEndLocks check a non-player kill.
        dragon.m_6469_(killer == null ? dragon.m_269291_().m_269264_() : dragon.m_269291_().playerAttack(killer), 1000f);
    }

    /** A player in the End who has just killed the dragon there. */
    private static ServerPlayer killerInEnd(MinecraftServer server) {
        ServerPlayer p = TestHost.player(server, end(server), 8.5, 64, 8.5);
        killDragon(end(server), p);
        return p;
    }

    private static ServerBossEvent lockBar(ServerPlayer p) {
        // The lock bar is identified by its RED colour. Returns null when the player has none.
        for (ServerBossEvent b : p.getBossBars()) if (b.getColor() == BossEvent.BossBarColor.RED) return b;
        return null;
    }

    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        // Entities of the given class in the level's list order. Used for armor stands, helper
        // frogs and King Frogs.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static String last(ServerPlayer p) {
        // The newest action bar text. Throws if the player has received none.
        return p.getActionBarMessages().get(p.getActionBarMessages().size() - 1).getString();
    }

    private static String name(Entity e) {
        return e.m_7770_().getString();
    }

    @Test
    void playerKillingTheDragonLocksTheEnd() {
        MinecraftServer server = server(true);
        ServerLevel end = end(server);
        ServerPlayer p = killerInEnd(server);
        // One tick after the kill leaves 23999 of 24000 ticks, so progress is 23999/24000. 23999
        // ticks is 1199.95 s, floored to 1199 s, which reads 19:59.
        server.tick();

        ServerBossEvent bar = lockBar(p);
        assertNotNull(bar);
        assertTrue(bar.isVisible());
        assertEquals("Босс прибудет через: 19:59", bar.getName().getString());
        assertEquals(23999 / 24000f, bar.getProgress(), 1e-6);
        List<ArmorStand> stands = all(end, ArmorStand.class);
        // Four stands. The checks find blocked-portal labels at (0.5, 67) and (20.5, 69.6), 3 and
        // 3.6 above their blocks, and a timer label at x 20.5.
        assertEquals(4, stands.size());
        assertTrue(stands.stream().anyMatch(s -> s.m_20185_() == 0.5 && s.m_20186_() == 67.0 && name(s).equals("Портал заблокирован")));
        assertTrue(stands.stream().anyMatch(s -> s.m_20185_() == 20.5 && Math.abs(s.m_20186_() - 69.6) < 1e-9 && name(s).equals("Портал заблокирован")));
        assertTrue(stands.stream().anyMatch(s -> s.m_20185_() == 20.5 && name(s).equals("Жаба придет через: 19:59")));

        // One tick on the portal block sends the blocked message and returns the player to (0.5,
        // 66), two blocks above PORTAL.
        p.m_6021_(3.5, 64, 0.5); // walks into the end portal
        server.tick();
        assertEquals("Портал заблокирован", last(p));
        assertEquals(0.5, p.m_20185_());
        assertEquals(66.0, p.m_20186_());
    }

    @Test
    void helperFrogsSpawnOverThePortalAndHealTheDragon() {
        MinecraftServer server = server(true);
        ServerLevel end = end(server);
        EnderDragon dragon = dragon(end);
        dragon.m_21153_(150f);
        // Game time 299 plus one tick reaches 300. One helper appears within 4.5 blocks of the
        // portal on x and z, at y 70, carrying the checked effect.
        end.setGameTime(299);
        server.tick();

        List<EndHelperFrogEntity> helpers = all(end, EndHelperFrogEntity.class);
        assertEquals(1, helpers.size());
        EndHelperFrogEntity helper = helpers.get(0);
        assertTrue(Math.abs(helper.m_20185_()) <= 4.5 && Math.abs(helper.m_20189_()) <= 4.5);
        assertEquals(70.0, helper.m_20186_());
        assertEquals("name.aggresivefrogs.end_helper_frog", name(helper));
        assertTrue(helper.m_21023_(MobEffects.f_19591_));

        // Each 20 ticks adds 1 health to the dragon, taking it from 150 to 151 to 152. The first
        // heal leaves 17 particles.
        server.tick(20);
        assertEquals(151f, dragon.m_21223_());
        assertEquals(17, end.particles.size());
        server.tick(20);
        assertEquals(152f, dragon.m_21223_());

        // Once the dragon is removed, the helper is gone within 20 ticks.
        dragon.m_146870_();
        server.tick(20);
        assertTrue(helper.m_213877_());
    }

    @Test
    void onlyAPlayerKillInTheEndLocks() {
        MinecraftServer server = server(true);
        ServerLevel end = end(server);
        ServerPlayer inEnd = TestHost.player(server, end, 8.5, 64, 8.5);
        ServerPlayer inOverworld = TestHost.player(server, server.overworld(), 0.5, 64, 0.5);
        // A player kill in the overworld and a non-player kill in the End both leave the End open:
        // no bars, no stands, and dimension change succeeds.
        killDragon(server.overworld(), inOverworld);
        killDragon(end, null);
        server.tick(2);

        assertTrue(inEnd.getBossBars().isEmpty());
        assertTrue(all(end, ArmorStand.class).isEmpty());
        assertTrue(inEnd.changeDimension(server.overworld(), 0.5, 64, 0.5));
    }

    @Test
    void timerTextCountsDownInWholeSeconds() {
        MinecraftServer server = server(true);
        ServerPlayer p = killerInEnd(server);
        // Each tick takes 1 off 24000. After 20 ticks 23980 remain, which is 1199 s, so 19:59. One
        // more tick gives 23979 = 1198.95 s, floored to 19:58. 1179 more ticks give 22800 = 1140
        // s, so 19:00, and progress 22800 / 24000 = 0.95.
        server.tick(20); // 23980 ticks left: 1199 s
        assertEquals("Босс прибудет через: 19:59", lockBar(p).getName().getString());
        server.tick();
        assertEquals("Босс прибудет через: 19:58", lockBar(p).getName().getString());
        server.tick(1179); // 22800 left
        assertEquals("Босс прибудет через: 19:00", lockBar(p).getName().getString());
        assertEquals(0.95f, lockBar(p).getProgress(), 1e-6);
    }

    @Test
    void travelTeleportsAndRespawnsAreHeldInTheEnd() {
        MinecraftServer server = server(true);
        ServerLevel end = end(server);
        ServerPlayer p = TestHost.player(server, end, 8.5, 64, 8.5);
        ServerPlayer other = TestHost.player(server, server.overworld(), 0.5, 64, 0.5);
        killDragon(end, p);
        server.tick();

        // While locked, dimension change fails, the player stays in the End and gets the message.
        // A command teleport from outside any portal still succeeds.
        assertFalse(p.changeDimension(server.overworld(), 0.5, 64, 0.5));
        assertEquals(end, p.m_9236_());
        assertEquals("Портал заблокирован", last(p));
        assertTrue(p.teleportByCommand(10.5, 64, 10.5)); // not in a portal: allowed
        assertEquals(10.5, p.m_20185_());

        // From the gateway position, a command teleport is refused and the player is put at (0.5,
        // 66), the same spot a portal push-back uses.
        p.m_6021_(20.5, 66, 0.5); // in the gateway
        assertFalse(p.teleportByCommand(-10.5, 64, -10.5));
        assertEquals(0.5, p.m_20185_());
        assertEquals(66.0, p.m_20186_());

        // The other player leaves from outside the End, so the change to f_46429_ succeeds. After
        // dying, respawn places them in the End at y 65 while the lock holds.
        assertTrue(other.changeDimension(server.m_129880_(Level.f_46429_), 0.5, 64, 0.5)); // not from the End
        other.m_6469_(other.m_269291_().m_269264_(), 1000f);
        server.respawn(other);
        assertEquals(end, other.m_9236_());
        assertEquals(65.0, other.m_20186_());
    }

    @Test
    void kingFrogArrivalAfter24000TicksEndsTheLock() {
        MinecraftServer server = server(true);
        ServerLevel end = end(server);
        ServerPlayer p = killerInEnd(server);
        // 23999 ticks leave one tick to go and no king yet. On the next tick the king appears at
        // (0.5, 64.1, 0.5), the bar is renamed, hidden and removed from the player, the stands are
        // removed (one with its label changed), and travel works again while the king lives.
        server.tick(23999);
        ServerBossEvent bar = lockBar(p);
        List<ArmorStand> stands = all(end, ArmorStand.class);
        assertTrue(all(end, KingFrogEntity.class).isEmpty());
        server.tick();

        KingFrogEntity king = all(end, KingFrogEntity.class).get(0);
        assertEquals(0.5, king.m_20185_());
        assertEquals(64.1, king.m_20186_(), 1e-9);
        assertEquals(0.5, king.m_20189_());
        assertEquals("Портал заблокирован пока Король Жаб не убит", bar.getName().getString());
        assertFalse(bar.isVisible());
        assertFalse(p.getBossBars().contains(bar));
        assertTrue(stands.stream().allMatch(Entity::m_213877_));
        assertTrue(stands.stream().anyMatch(s -> name(s).equals("Убей Короля Жаб, чтобы открыть портал")));
        assertTrue(p.changeDimension(server.overworld(), 0.5, 64, 0.5));
    }

    @Test
    void theLockEndsOnTimeWithoutTheKiller() {
        MinecraftServer server = server(true);
        ServerLevel end = end(server);
        ServerPlayer p = killerInEnd(server);
        ServerPlayer other = TestHost.player(server, end, -8.5, 64, 8.5);
        server.tick(23999);
        // The killer dies one tick before the deadline. When the time runs out, no king spawns, no
        // stands remain, and the other player has no bar and can travel.
        p.m_6469_(p.m_269291_().m_269264_(), 1000f);
        server.tick();
        assertTrue(all(end, KingFrogEntity.class).isEmpty());
        assertTrue(all(end, ArmorStand.class).isEmpty());
        assertTrue(other.getBossBars().isEmpty());
        assertTrue(other.changeDimension(server.overworld(), 0.5, 64, 0.5));
    }

    @Test
    void aKingFrogDyingInTheEndEndsTheLock() {
        MinecraftServer server = server(true);
        ServerLevel end = end(server);
        ServerPlayer p = killerInEnd(server);
        server.tick();
        ServerBossEvent bar = lockBar(p);

        KingFrogEntity king = ModEntities.KING_FROG.get().m_20615_(end);
        king.m_6034_(0.5, 64, 0.5);
        end.m_7967_(king);
        // Killing the king with m_6667_ ends the lock at once, before any tick: the bar is hidden
        // and removed and the stands are gone. A tick afterwards does not bring them back.
        king.m_6667_(king.m_269291_().m_269264_()); // killed, as by /kill
        assertFalse(bar.isVisible());
        assertFalse(p.getBossBars().contains(bar));
        assertTrue(all(end, ArmorStand.class).isEmpty());
        server.tick();
        assertTrue(all(end, ArmorStand.class).isEmpty());
        assertTrue(p.changeDimension(server.overworld(), 0.5, 64, 0.5));
    }

    @Test
    void atMostSixHelpersAboveTheDragonWithoutAPortal() {
        MinecraftServer server = server(false);
        ServerLevel end = end(server);
        EnderDragon dragon = dragon(end);
        // The dragon is at x 40.5 and there is no portal location. Ticking from 300 to 301 spawns
        // nothing. Seven ticks, each starting at 299 + 300i, each reach a multiple of 300, yet the
        // count stops at six, all within 4.5 of the dragon's x.
        dragon.m_6034_(40.5, 80, 0.5);
        end.setGameTime(300);
        server.tick();
        assertTrue(all(end, EndHelperFrogEntity.class).isEmpty()); // only on a multiple of 300
        for (int i = 0; i < 7; i++) {
            end.setGameTime(299 + 300L * i);
            server.tick();
        }
        List<EndHelperFrogEntity> helpers = all(end, EndHelperFrogEntity.class);
        assertEquals(6, helpers.size());
        assertTrue(helpers.stream().allMatch(h -> Math.abs(h.m_20185_() - 40.5) <= 4.5));
    }
}
