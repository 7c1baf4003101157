/*
 * Exercises the mod's rideable frog inside a test server: taming a vanilla frog by feeding it
 * BALL, conversion into a RideableFrogEntity at a count of 100, saddling, riding and jumping, the
 * storage menu, save and load, death drops and hunting. Each test starts from a new server with a
 * stone floor at y 63, a fixed random source and a player at (0.5, 64, 0.5) who is also the
 * client's local player. The helpers place entities on that floor, click them with a chosen
 * main-hand stack and read the feed counter from persistent data, so the counts asserted are the
 * mod's own.
 */
package com.example.examplemod;

import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RideableFrogTest {
    /**
     * FED is built from TAMED, so it reads "aggresivefrogs_tamed_slime", and the owner and devour
     * keys used below follow the same pattern. FEED2 is a second counter that saves also carry.
     */
    private static final String TAMED = "aggresivefrogs_tamed", FED = TAMED + "_slime",
            FEED2 = "aggresivefrogs_rideable_feed", FLY = "aggresivefrogs_rideable_can_fly";
    /**
     * SADDLE and BALL are the items the frog reacts to. STONE is plain filler for the inventory
     * and menu tests.
     */
    private static final Item SADDLE = Items.f_42450_, BALL = Items.f_42518_, STONE = Items.STONE;
    /**
     * HAND is the empty main hand, going by the comments on its uses further down.
     */
    private static final ItemStack HAND = ItemStack.f_41583_;
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        // The floor spans x and z from -16 to 16, so every entity placed at y 64 stands on stone.
        server = TestHost.server();
        level = server.overworld();
        // nextInt(n) is n - 1: no joining frog turns fat or special; UUIDs stay distinct.
        level.setRandom(new RandomSource() {
            // Starts at zero, so the first nextLong is 1 and each later call is one higher.
            long n;
            public int m_188503_(int b) { return b - 1; }
            public float m_188501_() { return 0.5F; }
            public boolean m_188499_() { return false; }
            public double m_188500_() { return 0.5; }
            public long nextLong() { return ++n; }
        });
        // TestHost names players "Player" plus the current player count, so this one and the extra
        // player in the hunting test get different names.
        player = TestHost.player(server, level, 0.5, 64, 0.5);
        // Client-side code, such as the jump key handling and the open screen, acts for this
        // server player through this field, and the client's camera entity falls back to it.
        Minecraft.m_91087_().f_91074_ = player;
    }

    /**
     * Places the entity at the given x with y 64 and z 0.5, one block above the floor, with both
     * rotation arguments at zero.
     */
    private <T extends Entity> T add(EntityType<T> type, double x) {
        T e = type.m_20615_(level);
        e.m_7678_(x, 64, 0.5, 0, 0);
        level.m_7967_(e);
        return e;
    }

    private RideableFrogEntity ride(double x) {
        return add(ModEntities.RIDEABLE_FROG.get(), x);
    }

    /**
     * The stack passed in is the one put in the hand, so callers read its count afterwards to see
     * how much was used.
     */
    private InteractionResult click(Entity target, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    private static CompoundTag data(Entity e) {
        return e.getPersistentData();
    }

    private static int fed(Entity e) {
        return data(e).m_128451_(FED);
    }

    private RideableFrogEntity feedTo100(Frog frog) {
        // Resumes from the current count, so a frog already fed once takes 99 more clicks. Each
        // click uses a fresh one-item stack, so supply never runs out.
        for (int i = fed(frog); i < 100; i++) click(frog, new ItemStack(BALL));
        // Looks for the converted frog within the old frog's box grown by 1. If no conversion
        // happened, get(0) on the empty result throws and the test fails.
        return level.m_6443_(RideableFrogEntity.class, frog.m_20191_().m_82400_(1), e -> true).get(0);
    }

    private static void jump(Entity frog) {
        // Sends the packet through the mod channel for the frog's id, as a client would. The other
        // three arguments are the same in every test.
        ModNetwork.CHANNEL.sendToServer(new RideableFrogJumpPacket(frog.m_19879_(), 1, true, false));
    }

    private static double vy(Entity e) {
        return e.m_20184_().f_82480_;
    }

    @Test
    void tameAndConvert() {
        Frog frog = add(EntityType.f_217012_, 2.5);
        ItemStack balls = new ItemStack(BALL, 64);
        // One click on a wild frog succeeds and tames it at once. It records the clicking player
        // as owner, sets the counter to 1 and gives the frog the tamed name key.
        assertEquals(SUCCESS, click(frog, balls));
        assertTrue(data(frog).m_128471_(TAMED));
        assertEquals(player.m_20148_(), data(frog).m_128342_(TAMED + "_owner"));
        assertEquals(1, fed(frog));
        assertEquals("name.aggresivefrogs.tamed_frog", frog.m_7770_().getString());

        // Conversion removes the vanilla frog and carries the owner, the tamed flag and the count
        // of 100 over to the rideable frog.
        RideableFrogEntity ride = feedTo100(frog);
        assertTrue(frog.m_213877_());
        assertEquals(player.m_20148_(), data(ride).m_128342_(TAMED + "_owner"));
        assertTrue(data(ride).m_128471_(TAMED));
        assertEquals(100, fed(ride));
    }

    /** The frog comes back with its chunk: saved, made anew and loaded into the level. */
    private Frog reload(Frog frog) {
        // A new entity of the same type takes the saved tag, and the old one is discarded first so
        // the level holds only the copy.
        Frog copy = (Frog) frog.m_6095_().m_20615_(level);
        copy.load(frog.save());
        frog.m_146870_();
        assertTrue(level.loadEntity(copy));
        return copy;
    }

    @Test
    void reloadedAndConvertedFrogsNeverTurnFat() {
        RideableFrogEntity untamed = ride(5.5);
        Frog frog = add(EntityType.f_217012_, 2.5);
        click(frog, new ItemStack(BALL));
        // The random source is swapped only after setup, so the reloads and the conversion below
        // run under it while the earlier taming does not.
        level.setRandom(FatDevourerTest.dice(0));
        assertInstanceOf(RideableFrogEntity.class, reload(untamed));
        Frog tamed = reload(frog);
        assertEquals(1, fed(tamed));
        assertEquals(100, fed(feedTo100(tamed)));
        assertTrue(level.getAllEntities().stream().noneMatch(FatFrogEntity.class::isInstance));
    }

    @Test
    void saddleSteerJump() {
        RideableFrogEntity frog = feedTo100(add(EntityType.f_217012_, 2.5));
        // Sets an attribute base to 40. Later the frog is expected to report 20 for both health
        // readings.
        frog.m_21051_(Attributes.f_22276_).m_22100_(40.0);
        server.tick(2);
        ItemStack saddle = new ItemStack(SADDLE);
        // On an already converted frog, a saddle click returns CONSUME, uses the stack and puts
        // the player on the frog at once.
        assertEquals(CONSUME, click(frog, saddle));
        assertTrue(frog.m_6254_() && saddle.m_41619_());
        assertSame(frog, player.m_20202_());

        // With m_146922_ at 90 and forward input 1, one tick must turn the frog to 90 and move it
        // from x 2.5 to below 2.4.
        player.m_146922_(90.0F);
        player.f_20902_ = 1.0F;
        server.tick();
        assertEquals(90.0F, frog.m_146908_());
        assertTrue(frog.m_20185_() < 2.4);

        player.f_20902_ = 0.0F;
        // The key is held for one client tick and released on the next, and each tick posts START
        // and END on the Forge bus. The mod's handler must turn this press and release into a jump
        // of exactly 1.25.
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91066_.f_92089_.setDown(true);
        mc.tick();
        mc.f_91066_.f_92089_.setDown(false);
        mc.tick();
        assertEquals(1.25, vy(frog), 1e-9);
        server.tick(40);
        assertTrue(frog.m_20096_());
        assertEquals(20.0F, frog.m_21223_());
        assertEquals(20.0, frog.m_21233_());
        // The frog refuses its rider as a target: the target stays null and m_7327_ on the player
        // returns false.
        frog.m_6710_(player);
        assertNull(frog.m_5448_());
        assertFalse(frog.m_7327_(player));
    }

    @Test
    void storageMenuAndScreen() {
        RideableFrogEntity frog = ride(2.5);
        // Shift with an empty hand opens the storage menu rather than mounting.
        player.setShiftKeyDown(true);
        assertEquals(CONSUME, click(frog, HAND));
        assertSame(frog, ((RideableFrogMenu) player.containerMenu).getFrog());
        RideableFrogScreen screen = (RideableFrogScreen) Minecraft.m_91087_().getScreen();
        assertSame(frog, screen.f_97732_.getFrog());
        // The 63 slots are 27 frog slots (0 to 26, as the save test uses) plus the player's 36. So
        // menu slot 27 is player slot 9 and slot 62 is player slot 8.
        assertEquals(63, screen.f_97732_.f_38839_.size());
    }

    @Test
    void flyingFrogKeepsFlagAndName() {
        // The FLY flag is missing after a plain save and load. It appears only after the
        // natural-spawn setup call, then survives another load and a tick with the custom name
        // cleared.
        FlyingRideableFrogEntity frog = add(ModEntities.FLYING_RIDEABLE_FROG.get(), 2.5);
        frog.load(frog.save());
        assertFalse(data(frog).m_128471_(FLY));
        frog.m_6518_(level, level.m_6436_(frog.m_20183_()), MobSpawnType.NATURAL, null, null);
        assertTrue(data(frog).m_128471_(FLY));
        frog.load(frog.save());
        frog.m_6593_(null);
        server.tick();
        assertTrue(data(frog).m_128471_(FLY));
        assertEquals("Летающая Жаба", frog.m_7770_().getString());
    }

    @Test
    void feedCounts() {
        Frog frog = add(EntityType.f_217012_, 2.5);
        // Two survival clicks use 2 of the 10 balls. The 97 creative clicks (i from 2 to 98) use
        // none, so the count ends at 99 with 8 balls left.
        ItemStack balls = new ItemStack(BALL, 10);
        click(frog, balls);
        click(frog, balls);
        player.setGameMode(GameType.CREATIVE);
        for (int i = 2; i < 99; i++) assertEquals(SUCCESS, click(frog, balls));
        assertEquals(99, fed(frog));
        assertEquals(8, balls.getCount());

        // A frog tagged saddled converts into a saddled rideable frog and mounts the feeder.
        frog.m_20049_("aggresivefrogs_saddled");
        RideableFrogEntity ride = feedTo100(frog);
        assertTrue(ride.m_6254_());
        assertSame(ride, player.m_20202_());
        // Feeding continues past 100 after conversion, and in creative the stack still stays at 8.
        assertEquals(SUCCESS, click(ride, balls));
        assertEquals(101, fed(ride));

        player.setGameMode(GameType.SURVIVAL);
        // These frogs are never added to the level; the unchanged count of 8 shows that neither
        // takes food in survival.
        click(ModEntities.KING_FROG.get().m_20615_(level), balls);
        click(ModEntities.WEAK_FROG.get().m_20615_(level), balls);
        assertEquals(8, balls.getCount());
    }

    @Test
    void saddleRules() {
        Frog frog = add(EntityType.f_217012_, 2.5);
        ItemStack saddle = new ItemStack(SADDLE);
        // A saddle does nothing for a wild frog, or for a tamed one below 100, and the stack keeps
        // its single saddle.
        assertEquals(PASS, click(frog, saddle));
        click(frog, new ItemStack(BALL));
        assertEquals(PASS, click(frog, saddle));
        assertEquals(1, saddle.getCount());

        // A plain tamed frog of 100 is saddled by the flag, then an empty hand mounts it.
        data(frog).m_128405_(FED, 100);
        assertEquals(SUCCESS, click(frog, saddle));
        assertTrue(saddle.m_41619_());
        assertNull(player.m_20202_());
        assertEquals(SUCCESS, click(frog, HAND));
        assertSame(frog, player.m_20202_());

        // An untamed one takes a creative player's saddle into slot 0; then a click mounts.
        player.stopRiding();
        player.setGameMode(GameType.CREATIVE);
        RideableFrogEntity wild = ride(-2.5);
        saddle = new ItemStack(SADDLE);
        // In creative the saddle is applied without using up the stack.
        assertEquals(CONSUME, click(wild, saddle));
        assertEquals(1, saddle.getCount());
        assertTrue(wild.m_6254_());
        player.stopRiding();
        click(wild, HAND);
        assertSame(wild, player.m_20202_());
    }

    @Test
    void jumpPacketRules() {
        RideableFrogEntity frog = ride(2.5), other = ride(-2.5);
        server.tick(2);
        // A frog that is not ridden ignores the packet and gains no upward motion.
        jump(frog);
        assertTrue(vy(frog) <= 0);
        click(frog, new ItemStack(SADDLE));
        // A packet for a frog the player is not riding leaves the ridden frog alone.
        jump(other);
        assertTrue(vy(frog) <= 0);

        jump(frog);
        assertEquals(1.25, vy(frog), 1e-9);
        frog.m_20256_(Vec3.ZERO);
        // An immediate second jump gives 0, so jumps have a cooldown.
        jump(frog);
        assertEquals(0.0, vy(frog));
        // In water, once the 15-tick cooldown is over, a jump swims up.
        level.m_46597_(frog.m_20183_(), Blocks.WATER.m_49966_());
        server.tick(15);
        jump(frog);
        assertEquals(0.22, vy(frog), 1e-9);
    }

    @Test
    void quickMoveCases() {
        RideableFrogEntity frog = ride(2.5);
        player.setShiftKeyDown(true);
        click(frog, HAND);
        RideableFrogMenu menu = (RideableFrogMenu) player.containerMenu;
        Inventory inv = player.getInventory();

        // Stone from frog slot 3 goes to player slot 8, the last hotbar slot.
        frog.getInventory().m_6836_(3, new ItemStack(STONE, 10));
        menu.shiftClick(player, 3);
        assertEquals(10, inv.m_8020_(8).getCount());
        inv.m_6836_(9, new ItemStack(SADDLE));
        // A saddle sent from the player's inventory fills the frog's saddle slot. A second saddle
        // cannot go there once it is filled, so it lands in player slot 0.
        menu.shiftClick(player, 27);
        assertTrue(frog.m_6254_());
        inv.m_6836_(9, new ItemStack(SADDLE));
        menu.shiftClick(player, 27);
        assertSame(SADDLE, inv.m_8020_(0).m_41720_());
        // Moving the stone back out of menu slot 62 (player slot 8) puts it in player slot 9.
        menu.shiftClick(player, 62);
        assertEquals(10, inv.m_8020_(9).getCount());
        assertFalse(menu.f_38839_.get(0).m_5857_(new ItemStack(STONE)));
    }

    @Test
    void saveLoadAndDeathDrops() {
        RideableFrogEntity frog = ride(2.5);
        for (int i = 0; i < 3; i++) click(frog, new ItemStack(BALL));
        frog.getInventory().m_6836_(0, new ItemStack(SADDLE));
        frog.getInventory().m_6836_(26, new ItemStack(STONE, 5));
        CompoundTag tag = frog.save();
        assertEquals(3, tag.m_128451_(FED));
        assertEquals(3, tag.m_128451_(FEED2));

        // Loading replaces the whole inventory, so the stone placed in slot 4 before the load is
        // gone afterwards.
        RideableFrogEntity copy = ride(-2.5);
        copy.getInventory().m_6836_(4, new ItemStack(STONE));
        copy.load(tag);
        assertTrue(copy.getInventory().m_8020_(4).m_41619_());
        assertEquals(3, fed(copy));

        // An old save with only the second key gives that count under both.
        tag.m_128405_(FED, 0);
        tag.m_128405_(FEED2, 35);
        frog.load(tag);
        assertEquals(35, frog.save().m_128451_(FED));

        // The copy holds the loaded saddle and 5 stone, and the drops are read from item entities
        // within its box grown by 2, in the order the level lists them.
        copy.m_6469_(copy.m_269291_().m_269264_(), 100.0F);
        String drops = "";
        for (ItemEntity item : level.m_6443_(ItemEntity.class, copy.m_20191_().m_82400_(2), e -> true)) {
            drops += item.getItem().getCount() + " " + item.getItem().m_41720_() + ";";
        }
        assertEquals("1 minecraft:saddle;5 minecraft:stone;", drops);
    }

    @Test
    void tamedFrogHuntsAndDevours() {
        Frog frog = add(EntityType.f_217012_, 2.5);
        click(frog, new ItemStack(BALL));
        frog.m_21557_(true); // goals off: only the tamed-frog tick picks targets
        // A second player stands nearby. The frog must still pick the zombie 6 blocks away at 8.5
        // over the one 12 blocks away at 14.5.
        TestHost.player(server, level, 3.5, 64, 0.5);
        add(EntityType.ZOMBIE, 14.5);
        Entity near = add(EntityType.ZOMBIE, 8.5);
        server.tick(5);
        assertSame(near, frog.m_5448_());

        // With devour on, 2 health and the zombie moved 1 block away, five ticks must remove the
        // zombie and leave the frog at 8 health.
        data(frog).m_128379_(TAMED + "_devour", true);
        frog.m_21153_(2.0F);
        near.m_6034_(3.5, 64, 0.5);
        server.tick(5);
        assertTrue(near.m_213877_());
        assertEquals(8.0F, frog.m_21223_());
    }
}
