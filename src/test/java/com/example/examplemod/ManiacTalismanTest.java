/*
 * Checks the frog-maniac effect and the frogs talisman on a live server. Twenty plain frog kills
 * inside 1200 ticks give the effect, and its end, by expiry or removal, brings a single King over
 * the player. A held talisman adds effects, holds m_21233_ at 16, marks frogs within some range
 * through m_142038_ and keeps two biome effects off. Frogs killed by a player may drop the guide
 * book, or the talisman if the frog is a King. Each test starts from a new level built by the
 * FatDevourerTest helpers.
 */
package com.example.examplemod;

import static com.example.examplemod.FatDevourerTest.add;
import static com.example.examplemod.FatDevourerTest.all;
import static com.example.examplemod.FatDevourerTest.dice;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class ManiacTalismanTest {
    private static final MobEffect MANIAC = ModEffects.FROG_MANIAC.get();

    /** A player at the origin of a new server's overworld, whose rolls never come up, at time 1000. */
    private static ServerPlayer player() {
        var level = FatDevourerTest.level();
        // Starting at 1000 fixes the window's origin: a 20th kill at 2200 lands exactly 1200 ticks
        // after the first and still counts.
        level.setGameTime(1000);
        // The first player in the list is in the Nether.
        TestHost.player(level.getServer(), level.getServer().m_129880_(Level.f_46429_), 0.5, 64.0, 0.5);
        return TestHost.player(level.getServer(), level, 0.5, 64.0, 0.5);
    }

    private static <T extends Frog> T frog(ServerPlayer p, EntityType<T> type, double x) {
        return add(p.m_9236_(), type, x, 0.5);
    }

    private static void kill(ServerPlayer p, int frogs) {
        for (int i = 0; i < frogs; i++) frog(p, EntityType.f_217012_, 10.5).m_6469_(p.m_269291_().playerAttack(p), 100.0F);
    }

    private static List<ItemStack> drops(ServerPlayer p) {
        return all(p.m_9236_(), ItemEntity.class).stream().map(ItemEntity::getItem).toList();
    }

    @Test
    void twentyFrogKillsBringTheManiacAndThenAKingFlyover() {
        ServerPlayer p = player();
        MinecraftServer server = p.m_20194_();
        p.m_20331_(true);
        kill(p, 20);
        assertEquals(6000, p.getEffect(MANIAC).getDuration());
        server.tick();
        p.removeEffect(MANIAC);
        server.tick();
        KingFrogEntity king = all(p.m_9236_(), KingFrogEntity.class).get(0);
        assertTrue(king.m_20186_() > p.m_20186_() + 5.0);
        server.tick(100);
        assertEquals(p.m_20185_(), king.m_20185_(), 0.5);
        assertEquals(p.m_20189_() + 6.0, king.m_20189_(), 0.5);
        server.tick(98);
        assertTrue(king.m_6084_());
        server.tick();
        // It stays 98 more ticks and is gone on the next; the count is of entities of exactly
        // class Frog passing m_6084_, so KingFrogEntity, a Frog subclass, is left out.
        assertTrue(king.m_213877_());
        assertEquals(30, all(p.m_9236_(), Frog.class).stream().filter(f -> f.getClass() == Frog.class && f.m_6084_()).count());
    }

    @Test
    void killWindowCountsTwentyPlainFrogKillsWithin1200Ticks() {
        ServerPlayer p = player();
        kill(p, 19);
        // A WEAK_FROG kill does not count, so 19 plain kills plus this one give no effect.
        frog(p, ModEntities.WEAK_FROG.get(), 10.5).m_6469_(p.m_269291_().playerAttack(p), 100.0F);
        assertFalse(p.m_21023_(MANIAC));
        p.m_9236_().setGameTime(2200);
        // Game time 2200 is 1200 ticks after the first 19 kills at 1000, yet the 20th still
        // triggers; removeEffect returns true because the effect was there.
        kill(p, 1);
        assertTrue(p.removeEffect(MANIAC));

        p.m_9236_().setGameTime(5000);
        kill(p, 19);
        // 6201 is 1201 ticks after the kills at 5000, so those 19 drop out and the new 19 give
        // nothing; one more kill makes 20 inside the window.
        p.m_9236_().setGameTime(6201);
        kill(p, 19);
        assertFalse(p.m_21023_(MANIAC));
        kill(p, 1);
        assertTrue(p.m_21023_(MANIAC));
    }

    @Test
    void theEffectRunningOutBringsOneFlyoverThatThePlayersDeathEnds() {
        ServerPlayer p = player();
        MinecraftServer server = p.m_20194_();
        kill(p, 20);
        // With duration 6000 the effect is present after 5999 ticks and no King exists yet; on the
        // 6000th tick the effect is gone and the King appears.
        server.tick(5999);
        assertTrue(p.m_21023_(MANIAC));
        assertTrue(all(p.m_9236_(), KingFrogEntity.class).isEmpty());
        server.tick();
        assertFalse(p.m_21023_(MANIAC));
        KingFrogEntity king = all(p.m_9236_(), KingFrogEntity.class).get(0);
        server.tick();
        assertEquals(List.of(king), all(p.m_9236_(), KingFrogEntity.class));
        p.m_6469_(p.m_269291_().m_269264_(), 100.0F);
        server.tick();
        assertTrue(king.m_213877_());
    }

    @Test
    void heldTalismanStrengthensCapsHealthAndLightsUpFrogs() {
        ServerPlayer p = player();
        MinecraftServer server = p.m_20194_();
        Frog near = frog(p, EntityType.f_217012_, 150.5);
        Frog far = frog(p, EntityType.f_217012_, 250.5);
        near.m_20242_(true);
        far.m_20242_(true);
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.FROGS_TALISMAN.get()));
        server.tick(10);
        assertTrue(p.m_21023_(MobEffects.f_19600_) && p.m_21023_(MobEffects.f_19605_));
        assertEquals(List.of(16.0F, 16.0F), List.of(p.m_21233_(), p.m_21223_()));
        assertTrue(near.m_142038_());
        // near is 150 blocks from the player and far is 250, so the talisman's reach ends between
        // the two.
        assertFalse(far.m_142038_());

        p.m_9236_().setDefaultBiome(Biomes.f_48207_);
        server.tick();
        // In biome Biomes.f_48207_ the held talisman keeps both effects off; once it leaves the
        // hand they come on at the next tick and m_21233_ is back at 20.
        assertFalse(p.m_21023_(MobEffects.f_19613_) || p.m_21023_(MobEffects.f_216964_));
        p.setItemInHand(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        server.tick();
        assertEquals(20.0F, p.m_21233_());
        assertTrue(p.m_21023_(MobEffects.f_19613_) && p.m_21023_(MobEffects.f_216964_));
    }

    @Test
    void healthCapHoldsOnlyWhileTheTalismanIsHeld() {
        ServerPlayer p = player();
        p.m_21153_(10.0F);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FROGS_TALISMAN.get()));
        p.m_20194_().tick();
        assertEquals(List.of(16.0F, 10.0F), List.of(p.m_21233_(), p.m_21223_()));
        p.getInventory().selected = 1;
        p.m_20194_().tick();
        p.m_21153_(20.0F);
        // With the talisman off the selected slot, health can be set to 20; selecting slot 0 again
        // brings it back to 16 on the next tick.
        assertEquals(20.0F, p.m_21223_());
        p.getInventory().selected = 0;
        p.m_20194_().tick();
        assertEquals(16.0F, p.m_21223_());
    }

    @Test
    void frogKilledByAPlayerMayDropTheGuideBook() {
        ServerPlayer p = player();
        Frog frog = frog(p, EntityType.f_217012_, 5.5);
        frog.setRandom(dice(0));
        frog.m_6469_(p.m_269291_().playerAttack(p), 100.0F);
        ItemStack book = drops(p).get(0);
        assertEquals(List.of(Items.f_42615_, 1), List.of(book.m_41720_(), drops(p).size()));
        CompoundTag tag = book.getTag();
        assertEquals(List.of("Evil Frogs", "Evil Frogs"), List.of(tag.getString("title"), tag.getString("author")));
        // Type 8 is the NBT string tag, so pages is read as a list of strings, each a JSON
        // translate component for page 1, 2 or 3.
        var pages = tag.m_128437_("pages", 8);
        assertEquals(3, pages.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("{\"translate\":\"book.aggresivefrogs.boss_guide.page" + (i + 1) + "\"}", pages.getString(i));
        }
    }

    @Test
    void dropsNeedAPlayerKillerAndTheirRoll() {
        ServerPlayer p = player();
        p.m_20331_(true);
        kill(p, 1);
        Frog weak = frog(p, ModEntities.WEAK_FROG.get(), 5.5);
        Frog byMob = frog(p, EntityType.f_217012_, 5.5);
        Mob zombie = add(p.m_9236_(), EntityType.ZOMBIE, -5.5, 0.5);
        weak.setRandom(dice(0));
        byMob.setRandom(dice(0));
        weak.m_6469_(p.m_269291_().playerAttack(p), 100.0F);
        byMob.m_6469_(zombie.m_269291_().m_269333_(zombie), 100.0F);
        // Neither a weak frog killed by p nor a plain frog killed by a zombie drops anything,
        // though both were given dice(0).
        assertTrue(drops(p).isEmpty());

        KingFrogEntity lucky = frog(p, ModEntities.KING_FROG.get(), 8.5);
        KingFrogEntity unlucky = frog(p, ModEntities.KING_FROG.get(), -8.5);
        // The 201 ticks come first because a new King refuses hits until then; each King then
        // takes two 1000 hits.
        p.m_20194_().tick(201);
        for (KingFrogEntity king : List.of(lucky, unlucky)) {
            king.m_6469_(p.m_269291_().playerAttack(p), 1000.0F);
            king.m_6469_(p.m_269291_().playerAttack(p), 1000.0F);
        }
        lucky.setRandom(dice(0));
        // The dice are set after the hits and before the 100 ticks at whose end neither King
        // passes m_6084_, so the talisman roll falls in those ticks: 0 drops it and 9 does not.
        unlucky.setRandom(dice(9));
        p.m_20194_().tick(100);
        assertFalse(lucky.m_6084_() || unlucky.m_6084_());
        assertEquals(1, drops(p).stream().filter(s -> s.m_150930_(ModItems.FROGS_TALISMAN.get())).count());
    }
}
