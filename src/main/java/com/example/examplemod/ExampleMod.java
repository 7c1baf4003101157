/*
 * Registers the aggresivefrogs mod's entities, items, effects and menus, and reacts to game events
 * so frogs turn hostile, can be tamed and ridden, and a King Frog boss can be summoned by a block
 * structure or after a dragon kill. Event handlers on the Forge bus fill static maps keyed by
 * level, entity UUID or player UUID, and onServerTick drains them each tick: ritual spawns,
 * hologram lifetimes, maniac flyovers, dragon-timed summons and the End portal lock. State for a
 * single entity, such as taming, leap cooldown, stare and door-break progress, lives in that
 * entity's persistent data under aggresivefrogs_ keys. The static maps are plain HashMaps.
 */
package com.example.examplemod;

import com.example.examplemod.handlers.ScreamerHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Vector3f;

@Mod("aggresivefrogs")
public class ExampleMod {
    /**
     * Persistent-data key on an evoker holding the game time of its last vex-to-frog swap;
     * onEntityJoinLevel compares it with the current game time to allow one swap per 600 ticks.
     */
    private static final String DATA_EVOKER_LAST_SPECIAL_SUMMON = "aggresivefrogs_evoker_last_special_summon";

    private static final String DATA_GLOBAL_SCREAMER_COOLDOWN = "aggresivefrogs_global_screamer_cd";

    /**
     * Player flag that mirrors whether the frog maniac effect was present on the previous check;
     * onPlayerTick compares it with the current effect state to find the tick the effect ends.
     */
    private static final String DATA_MANIAC_WAS_ACTIVE = "aggresivefrogs_maniac_was_active";

    private static final String DATA_MANIAC_ATTACK_PLAYER = "aggresivefrogs_maniac_attack_player";

    /**
     * Player countdown in server ticks, set to 6000 when the maniac effect starts. onServerTick
     * lowers it by one per tick and starts a flyover on the tick it reads 1; onPlayerTick zeroes
     * it when the effect ends and starts the flyover itself, so the two paths don't both fire.
     */
    private static final String DATA_MANIAC_END_RAID = "aggresivefrogs_maniac_end_raid";

    /**
     * Game time at which the current kill-counting window began; a stored 0 means no window is
     * open.
     */
    private static final String DATA_FROG_KILL_WINDOW = "aggresivefrogs_kill_window";

    /**
     * Number of qualifying frog kills inside the current window; reset to 0 when the window
     * restarts or when the 20th kill fires the maniac effect.
     */
    private static final String DATA_FROG_KILL_COUNT = "aggresivefrogs_kill_count";

    private static final String DATA_END_PORTAL_LOCK = "aggresivefrogs_end_portal_lock";

    // Turn the player's view toward the target point
    private static void lookAt(ServerPlayer player, Vec3 target) {
        // The offset runs from the position m_146892_ returns to the target, and both view angles
        // are taken from that offset.
        Vec3 from = player.m_146892_();
        Vec3 delta = target.m_82546_(from);
        // Horizontal length of the offset; when the target is almost straight above or below
        // (under 1e-4) the heading is undefined, so the view is left unchanged.
        double xz = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        if (xz < 1.0e-4) return;
        // atan2(z, x) measures the heading from +X; subtracting 90 converts it to the game's yaw,
        // where 0 faces +Z. Example: a target due +Z gives atan2(1, 0) = 90°, so yaw 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0);
        // Negated because looking up is negative pitch in the game; a target 1 block up and 1
        // block away horizontally gives atan2(1, 1) = 45°, so pitch -45.
        float pitch = (float) -Math.toDegrees(Math.atan2(delta.f_82480_, xz));
        // The player's current coordinates are passed back unchanged with the new yaw and pitch,
        // so the position stays where it is and only the view turns.
        player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), yaw, pitch);
    }

    public static final String MODID = "aggresivefrogs";

    /**
     * Length of the summoning ritual in server ticks (10 s at 20 per second). It sets the ritual
     * bar's progress, the boss's growth from 10% to 100%, and the tick at which the boss's own bar
     * becomes visible.
     */
    private static final int RITUAL_BAR_TICKS = 200;

    // warmup ticks given to the boss once the ritual ends
    private static final int RITUAL_POST_INVULN_TICKS = 40; // 2s

    /**
     * checkAndSpawnAt compares the ritual center's Y with this value; below it the structure
     * blocks stay in place and a hologram appears instead of the boss.
     */
    private static final int MIN_BOSS_SPAWN_Y = 0; // can spawn at Y=0 and above

    /**
     * Used two ways: as the lifetime counted up per PendingHologram by the server tick, and as the
     * per-position cooldown in spawnHeightHologram measured in game time, so a new hologram at one
     * spot appears about when the previous one is removed.
     */
    private static final int HOLOGRAM_TICKS = 100; // 5 seconds

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onCreativeTabBuildContents);

        // Register entities, items, effects and menus
        ModEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModEffects.register(modEventBus);
        ModMenus.register(modEventBus);

        // From this call on, the handlers below receive game events; the content registries were
        // handed the mod bus just before.
        MinecraftForge.EVENT_BUS.register(this);

        modEventBus.addListener(this::onEntityAttributeModification);
        modEventBus.addListener(this::onEntityAttributeCreation);
    }

    /**
     * Gives each of the seven custom frog types an attribute set; without one those types couldn't
     * be spawned. Every set is built from the builder the class's static m_218525_ returns.
     */
    private void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ModEntities.KING_FROG.get(), KingFrogEntity.m_218525_().m_22265_());
        event.put(ModEntities.WEAK_FROG.get(), WeakFrogEntity.m_218525_().m_22265_());
        event.put(ModEntities.FAT_FROG.get(), FatFrogEntity.m_218525_().m_22265_());
        event.put(ModEntities.END_HELPER_FROG.get(), EndHelperFrogEntity.m_218525_().m_22265_());
        event.put(ModEntities.RIDEABLE_FROG.get(), RideableFrogEntity.m_218525_().m_22265_());
        event.put(ModEntities.DEVOURER_FROG.get(), DevourerFrogEntity.m_218525_().m_22265_());
        event.put(ModEntities.FLYING_RIDEABLE_FROG.get(), FlyingRideableFrogEntity.m_218525_().m_22265_());
    }

    /**
     * Adds three attributes to the vanilla frog type with base values 13, 20 and 4. The second,
     * f_22277_, is read as follow range by FrogLowestHpPlayerTargetGoal and overwritten in
     * onEntityJoinLevel; special frogs later set the first to 15.
     */
    private void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_217012_, Attributes.f_22281_, 13.0);
        event.add(EntityType.f_217012_, Attributes.f_22277_, 20.0);
        event.add(EntityType.f_217012_, Attributes.f_22283_, 4.0);
    }

    /**
     * enqueueWork defers the network registration to the main thread after the parallel setup
     * phase.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetwork::register);
    }

    /**
     * Server side only: placing one of the three head block types may complete a King Frog
     * structure, so each such placement checks the possible structure centers around the placed
     * block.
     */
    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().m_5776_()) return;
        BlockState placed = event.getPlacedBlock();
        if (placed.m_60795_()) return;
        if (!isFroglight(placed)) return;
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            trySpawnKingFrog(serverLevel, event.getPos());
        }
    }

    /**
     * True for the three block types accepted as structure heads; checkAndSpawnAt additionally
     * requires one of each kind.
     */
    private static boolean isFroglight(BlockState state) {
        return state.m_60713_(Blocks.f_220859_) || state.m_60713_(Blocks.f_220860_) || state.m_60713_(Blocks.f_220861_);
    }

    /**
     * The placed block is treated as one of the three heads, so each candidate center sits one
     * block lower: first centers at dx -1..1 with arms along X, then dz -1..1 with arms along Z.
     * Example: a head at (10, 64, 5) tests centers (9..11, 63, 5), then (10, 63, 4..6). The first
     * match acts and the scan stops.
     */
    private static void trySpawnKingFrog(ServerLevel level, BlockPos placedPos) {
        if (placedPos.m_123342_() < 0) {
            for (int dx = -1; dx <= 1; dx++) {
                BlockPos center = placedPos.m_7918_(dx, -1, 0);
                if (checkAndSpawnAt(level, center, true)) return;
            }
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos center = placedPos.m_7918_(0, -1, dz);
                if (checkAndSpawnAt(level, center, false)) return;
            }
            return;
        }

        for (int dx = -1; dx <= 1; dx++) {
            BlockPos center = placedPos.m_7918_(dx, -1, 0);
            if (checkAndSpawnAt(level, center, true)) return;
        }
        for (int dz = -1; dz <= 1; dz++) {
            BlockPos center = placedPos.m_7918_(0, -1, dz);
            if (checkAndSpawnAt(level, center, false)) return;
        }
    }

    /**
     * Checks a T of four blocks of type f_50374_ (center, two arms, one below the center) with a
     * head block on top of each arm and of the center. Returns true once it has acted, by hologram
     * or by spawn, so the caller stops scanning; returns false as soon as any part doesn't match.
     */
    private static boolean checkAndSpawnAt(ServerLevel level, BlockPos center, boolean xAxis) {
        // For an X-axis T the arms are the two horizontal neighbours along X, otherwise the two
        // along Z.
        BlockPos arm1 = xAxis ? center.m_122024_() : center.m_122012_();
        BlockPos arm2 = xAxis ? center.m_122029_() : center.m_122019_();
        BlockPos base = center.m_7495_();

        if (!level.m_8055_(center).m_60713_(Blocks.f_50374_)) return false;
        if (!level.m_8055_(arm1).m_60713_(Blocks.f_50374_)) return false;
        if (!level.m_8055_(arm2).m_60713_(Blocks.f_50374_)) return false;
        if (!level.m_8055_(base).m_60713_(Blocks.f_50374_)) return false;

        BlockPos head1 = arm1.m_7494_();
        BlockPos head2 = center.m_7494_();
        BlockPos head3 = arm2.m_7494_();

        // Putting the three head blocks into a set rejects repeats: size 3 plus all three kinds
        // present means one of each in any order. Two heads of the same kind give size 2 and fail.
        Set<Block> heads = new HashSet<>();
        heads.add(level.m_8055_(head1).m_60734_());
        heads.add(level.m_8055_(head2).m_60734_());
        heads.add(level.m_8055_(head3).m_60734_());

        if (heads.size() != 3) return false;
        if (!(heads.contains(Blocks.f_220859_) && heads.contains(Blocks.f_220860_) && heads.contains(Blocks.f_220861_))) return false;

        // If the ritual center is below Y=0, don't allow spawning (show a hologram instead)
        if (center.m_123342_() < MIN_BOSS_SPAWN_Y) {
            spawnHeightHologram(level, center);
            return true;
        }

        // All seven structure blocks are replaced with the default state of f_50016_ before the
        // boss is queued, so the same build can't be matched a second time.
        level.m_46597_(head1, Blocks.f_50016_.m_49966_());
        level.m_46597_(head2, Blocks.f_50016_.m_49966_());
        level.m_46597_(head3, Blocks.f_50016_.m_49966_());
        level.m_46597_(arm1, Blocks.f_50016_.m_49966_());
        level.m_46597_(center, Blocks.f_50016_.m_49966_());
        level.m_46597_(arm2, Blocks.f_50016_.m_49966_());
        level.m_46597_(base, Blocks.f_50016_.m_49966_());

        scheduleBossSpawn(level, center);
        return true;
    }

    /**
     * Shown when a complete structure is below MIN_BOSS_SPAWN_Y. The per-level map of last game
     * time per position throttles repeats: with a previous show at 1000, placements at 1050 are
     * ignored and one at 1100 shows a new stand.
     */
    private static void spawnHeightHologram(ServerLevel level, BlockPos center) {
        long now = level.m_46467_();
        Map<BlockPos, Long> last = HOLOGRAM_LAST_TICK.computeIfAbsent(level, k -> new HashMap<>());
        Long prev = last.get(center);
        if (prev != null && (now - prev) < HOLOGRAM_TICKS) return; // 5 sec cooldown per ritual pos
        last.put(center, now);

        // The armor stand acts as the hologram and carries the visible custom name; it is queued
        // in PENDING_HOLOGRAMS so the server tick discards it after HOLOGRAM_TICKS.
        ArmorStand stand = new ArmorStand(EntityType.f_20529_, level);
        stand.m_7678_(center.m_123341_() + 0.5, center.m_123342_() + 2.2, center.m_123343_() + 0.5, 0f, 0f);
        stand.m_6842_(true);
        stand.m_20242_(true);
        stand.m_20331_(true);
        stand.m_6593_(Component.m_237113_("Нельзя призвать ниже Y=0").m_130940_(ChatFormatting.GREEN));
        stand.m_20340_(true);
        level.m_7967_(stand);

        PENDING_HOLOGRAMS.computeIfAbsent(level, k -> new ArrayList<>()).add(new PendingHologram(stand));
    }

    /**
     * Creates the King Frog at once but in a ritual state, with no visible boss bar and 10% scale,
     * and queues a PendingBossSpawn; onServerTick then grows it and later hands it over to a
     * normal fight. Used by the block structure and by the dragon-timed summon. If the entity type
     * returns null, nothing is queued.
     */
    private static void scheduleBossSpawn(ServerLevel level, BlockPos center) {
        KingFrogEntity boss = ModEntities.KING_FROG.get().m_20615_(level);
        if (boss == null) return;
        // The boss stands 0.9 below the center's Y, centered on the block.
        boss.m_7678_(center.m_123341_() + 0.5, center.m_123342_() - 0.9, center.m_123343_() + 0.5, 0f, 0f);
        // 200 ritual ticks plus 40 gives 240. When the ritual ends the value is reset to
        // RITUAL_POST_INVULN_TICKS.
        boss.setWarmupTicks(RITUAL_BAR_TICKS + RITUAL_POST_INVULN_TICKS);
        // Start tiny; the server tick grows it over 10 seconds
        boss.setRitualScale(0.1f);
        // Hide boss bar during ritual
        boss.setBossBarVisible(false);

        // Copy a normal frog variant/texture onto the boss visually (only when spawning)
        Frog tmp = EntityType.f_217012_.m_20615_(level);
        // The temporary frog is finalized like a spawned frog so it carries a variant, the variant
        // is copied onto the boss, and the temporary frog is discarded without being added to the
        // level.
        if (tmp != null) {
            tmp.m_7678_(center.m_123341_() + 0.5, center.m_123342_(), center.m_123343_() + 0.5, 0f, 0f);
            tmp.m_6518_(level, level.m_6436_(center), MobSpawnType.EVENT, null, null);
            FrogVariant v = tmp.m_28554_();
            boss.m_28464_(v);
            tmp.m_146870_();
        }

        boss.m_6518_(level, level.m_6436_(center), MobSpawnType.EVENT, null, null);
        level.m_7967_(boss);

        // Look + sound for nearby players (radius 15)
        for (ServerPlayer sp : level.m_6907_()) {
            // 225 is 15 squared: players within 15 blocks of the center have their view turned to
            // a point at 60% of the boss's height and hear a sound at their own position.
            if (sp.m_20275_(center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5) <= 225.0) {
                lookAt(sp, boss.m_20182_().m_82520_(0, boss.m_20206_() * 0.6, 0));
                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11689_.m_203334_(), SoundSource.HOSTILE, 2.0f, 0.85f);
            }
        }

        // From here the server tick owns the ritual; the list for this level is created on first
        // use.
        PENDING_SPAWNS.computeIfAbsent(level, l -> new ArrayList<>()).add(new PendingBossSpawn(center, boss));
    }

    /**
     * Runs once per server tick in the END phase and advances the timed systems in a fixed order:
     * maniac flyovers, maniac raid countdowns, End helper frogs and portal lock, dragon-timed
     * summons, holograms, then ritual spawns. Each section walks its map with an explicit Iterator
     * so entries can be removed during the loop.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // move active maniac flyovers and drop frogs
        if (event.getServer() != null) {
            // A flyover ends when its entity is gone or isn't a KingFrogEntity, when its player is
            // offline or dead, or when its ticks run out; in the last two cases the boss is
            // discarded before the entry is removed.
            Iterator<Map.Entry<UUID, PendingManiacFlyover>> itF = PENDING_MANIAC_FLYOVERS.entrySet().iterator();
            while (itF.hasNext()) {
                Map.Entry<UUID, PendingManiacFlyover> e = itF.next();
                PendingManiacFlyover f = e.getValue();
                if (f == null) { itF.remove(); continue; }
                // The boss is looked up in the level it was spawned in.
                ServerLevel sl = f.level;
                // The boss is found by the numeric id stored at spawn, in the level stored with
                // the flyover, not in the player's current level.
                Entity ent = sl.m_6815_(f.entityId);
                if (!(ent instanceof KingFrogEntity boss) || boss.m_213877_()) { itF.remove(); continue; }
                ServerPlayer sp = event.getServer().m_6846_().m_11259_(f.playerId);
                if (sp == null || !sp.m_6084_()) {
                    boss.m_146870_();
                    itF.remove();
                    continue;
                }
                // Keep 50 blocks above the player, 6 blocks behind along their yaw
                float yawRad = (float) Math.toRadians(sp.m_146908_());
                // Yaw in radians feeds sin and cos to build a horizontal unit vector from the
                // player's yaw; the 6-block offset is taken along it.
                double backX = -Math.sin(yawRad);
                double backZ = Math.cos(yawRad);
                Vec3 desired = sp.m_20182_().m_82520_(backX * 6.0, 50.0, backZ * 6.0);
                Vec3 cur = boss.m_20182_();
                Vec3 delta = desired.m_82546_(cur);
                // Only horizontal velocity is set, 15% of the remaining gap per tick: with a
                // 20-block gap the boss gets 3 blocks per tick of velocity. Vertical velocity is
                // 0, so its height is not steered here.
                Vec3 vel = new Vec3(delta.f_82479_ * 0.15, 0.0, delta.f_82481_ * 0.15);
                boss.m_20256_(vel);
                boss.f_19812_ = true;
                boss.m_20242_(true);
                // match the player's yaw
                boss.m_146922_(sp.m_146908_());
                boss.m_5616_(sp.m_146908_());

                // One frog drops every 6 ticks while drops remain: the cooldown starts at 0, so
                // the first drops at once, and 30 drops span 29 × 6 = 174 ticks, inside the
                // 200-tick flight.
                if (f.dropCooldown > 0) f.dropCooldown--;
                if (f.dropCooldown <= 0 && f.dropsLeft > 0) {
                    f.dropCooldown = 6; // ~6 ticks between frogs
                    f.dropsLeft--;
                    // Drop a frog (1 in 20 is special)
                    Frog frog = EntityType.f_217012_.m_20615_(sl);
                    if (frog != null) {
                        // nextInt(5) - 2 gives -2..2 blocks sideways on X and Z, and 10 +
                        // nextInt(4) puts the frog 10 to 13 blocks above the player.
                        BlockPos base = sp.m_20183_().m_7918_(sp.m_217043_().m_188503_(5) - 2, 10 + sp.m_217043_().m_188503_(4), sp.m_217043_().m_188503_(5) - 2);
                        frog.m_7678_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 0.5, sp.m_217043_().m_188501_() * 360f, 0f);
                        frog.m_6518_(sl, sl.m_6436_(base), MobSpawnType.EVENT, null, null);
                        // A 200-tick effect is applied before the frog is added to the level.
                        frog.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 200, 0, true, false, true));
                        // The 1-in-20 special flag is set before the frog joins, so
                        // onEntityJoinLevel finds the key present and skips its own roll.
                        if (sp.m_217043_().m_188503_(20) == 0) {
                            frog.getPersistentData().m_128379_("aggresivefrogs_special_frog", true);
                        }
                        sl.m_7967_(frog);
                    }
                }

                // Flight time counts down once per server tick; at 0 the boss is discarded and the
                // flyover entry removed.
                f.ticks--;
                if (f.ticks <= 0) {
                    boss.m_146870_();
                    itF.remove();
                }
            }
        }
        // Count down the post-maniac raid timer; when it runs out, spawn the flying King Frog
        if (event.getServer() != null) {
            for (ServerPlayer sp : event.getServer().m_6846_().m_11314_()) {
                // On the tick the countdown reads 1 it is written as 0 and the flyover starts;
                // afterwards raid > 0 fails, so it fires once. Example: set to 6000 at the 20th
                // kill, it fires 6000 server ticks later unless the effect's end zeroed it first.
                // The flyover uses the player's current level.
                int raid = sp.getPersistentData().m_128451_(DATA_MANIAC_END_RAID);
                if (raid > 0) {
                    sp.getPersistentData().m_128405_(DATA_MANIAC_END_RAID, raid - 1);
                    if (raid == 1 && sp.m_9236_() instanceof ServerLevel sl) {
                        spawnManiacFlyover(sl, sp);
                    }
                }
            }
        }

        // End dimension: helper frogs and portal lock
        for (ServerLevel level : event.getServer().m_129785_()) {
            // Helper frogs and the portal lock tick only in the level whose key equals
            // Level.f_46430_.
            if (level.m_46472_() == Level.f_46430_) {
                tickEndHelperFrogs(level);
                tickEndPortalLock(level);
            }
        }

        // tick timed boss spawns queued by dragon kills
        if (event.getServer() != null) {
            // Each entry counts down once per server tick from DRAGON_BOSS_DELAY_TICKS. At zero
            // the boss is summoned near the killer if they are online and alive, and the End's
            // lock state is cleared whether or not the summon happened, then the entry is removed.
            Iterator<Map.Entry<UUID, Integer>> itD = PENDING_DRAGON_BOSS_SPAWNS.entrySet().iterator();
            while (itD.hasNext()) {
                Map.Entry<UUID, Integer> e = itD.next();
                int left = e.getValue() - 1;
                if (left > 0) {
                    e.setValue(left);
                    continue;
                }
                ServerPlayer sp = event.getServer().m_6846_().m_11259_(e.getKey());
                if (sp != null && sp.m_6084_() && sp.m_9236_() instanceof ServerLevel sl) {
                    BlockPos portal = findExitPortalPos(sl);
                    // With a found exit portal the ritual center is one block above it; otherwise
                    // the killer's own block position is used, in whatever level they are in.
                    BlockPos center = (portal != null) ? portal.m_6630_(1) : sp.m_20183_();
                    scheduleBossSpawn(sl, center);
                    if (sl.m_46472_() == Level.f_46430_) {
                        sl.m_5594_(null, center, SoundEvents.f_215777_, SoundSource.HOSTILE, 3.0f, 0.65f);
                    }
                }
                // The End's lock ends here even when the killer is offline, dead or elsewhere.
                ServerLevel sl = event.getServer().m_129880_(Level.f_46430_);
                if (sl != null) {
                    // stop lock once the timer runs out
                    END_PORTAL_LOCK_TICKS.remove(sl);
                    // The bar is hidden and its viewers dropped but the object stays in
                    // END_PORTAL_LOCK_BOSSBAR, so a later lock reuses it and makes it visible
                    // again.
                    ServerBossEvent bb = END_PORTAL_LOCK_BOSSBAR.get(sl);
                    if (bb != null) {
                        bb.m_8321_(false);
                        for (ServerPlayer p : sl.m_6907_()) bb.m_6539_(p);
                    }
                    ArmorStand stand1 = END_PORTAL_LOCK_HOLOGRAM_LINE1.get(sl);
                    ArmorStand stand2 = END_PORTAL_LOCK_HOLOGRAM_LINE2.get(sl);
                    if (stand1 != null && !stand1.m_213877_()) stand1.m_146870_();
                    if (stand2 != null && !stand2.m_213877_()) stand2.m_146870_();
                    END_PORTAL_LOCK_HOLOGRAM_LINE1.remove(sl);
                    END_PORTAL_LOCK_HOLOGRAM_LINE2.remove(sl);
                    // also clear gateway-lock hologram
                    ArmorStand g1 = END_GATEWAY_LOCK_HOLOGRAM_LINE1.get(sl);
                    ArmorStand g2 = END_GATEWAY_LOCK_HOLOGRAM_LINE2.get(sl);
                    if (g1 != null && !g1.m_213877_()) g1.m_146870_();
                    if (g2 != null && !g2.m_213877_()) g2.m_146870_();
                    END_GATEWAY_LOCK_HOLOGRAM_LINE1.remove(sl);
                    END_GATEWAY_LOCK_HOLOGRAM_LINE2.remove(sl);
                    END_GATEWAY_LOCK_POS.remove(sl);
                }
                itD.remove();
            }
        }


        // tick holograms (remove after 5s)
        for (Map.Entry<ServerLevel, List<PendingHologram>> entry : PENDING_HOLOGRAMS.entrySet()) {
            // Each hologram ages one tick per server tick and is discarded at HOLOGRAM_TICKS (100
            // ticks, 5 s); an emptied list stays in the map.
            List<PendingHologram> list = entry.getValue();
            if (list == null || list.isEmpty()) continue;
            Iterator<PendingHologram> itH = list.iterator();
            while (itH.hasNext()) {
                PendingHologram h = itH.next();
                h.ticks++;
                if (h.ticks >= HOLOGRAM_TICKS) {
                    if (h.stand != null && !h.stand.m_213877_()) h.stand.m_146870_();
                    itH.remove();
                }
            }
        }

        // Drives every queued ritual. Entries whose boss is gone are dropped after their bar is
        // hidden; the rest advance one tick, and finished ones hand the boss over to normal play.
        // A level whose list becomes empty is removed from PENDING_SPAWNS.
        Iterator<Map.Entry<ServerLevel, List<PendingBossSpawn>>> it = PENDING_SPAWNS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ServerLevel, List<PendingBossSpawn>> entry = it.next();
            ServerLevel level = entry.getKey();
            List<PendingBossSpawn> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                it.remove();
                continue;
            }

            Iterator<PendingBossSpawn> itOne = list.iterator();
            while (itOne.hasNext()) {
                PendingBossSpawn pending = itOne.next();
                if (pending == null || pending.boss == null || pending.boss.m_213877_()) {
                    // Ensure boss bar UI is fully removed when cancelled
                    try {
                        pending.bar.m_8321_(false);
                        for (ServerPlayer player : level.m_6907_()) {
                            pending.bar.m_6539_(player);
                        }
                    } catch (Throwable ignored) {}
                    itOne.remove();
                    continue;
                }
                pending.ticks++;

                // Progress is ticks / RITUAL_BAR_TICKS capped at 1. Example: at tick 50 it is
                // 0.25, so the scale is 0.1 + 0.9 × 0.25 = 0.325 and the ring radius 1.8 + 2.8 ×
                // 0.25 = 2.5.
                float progress = Math.min(1.0f, pending.ticks / (float) RITUAL_BAR_TICKS);
                pending.bar.m_142711_(progress);

                // While ritual is running, scale the boss bottom-up (10s from 10% to 100%)
                if (pending.boss.m_6084_()) {
                    // show boss bar after ritual
                    pending.boss.setBossBarVisible(pending.ticks >= RITUAL_BAR_TICKS);
                    // setBossBarVisible receives false for every ritual tick below
                    // RITUAL_BAR_TICKS, so the boss's own bar stays hidden while the separate
                    // ritual bar shows progress.
                    if (pending.ticks < RITUAL_BAR_TICKS) {
                        float grow = 0.1f + (0.9f * progress);
                        pending.boss.setRitualScale(grow);

                        // Green ritual particles in a widening ring
                        DustParticleOptions dust = new DustParticleOptions(new Vector3f(0.15f, 0.95f, 0.2f), 1.2f);
                        double cx = pending.boss.m_20185_();
                        double cy = pending.boss.m_20186_() + 0.15;
                        double cz = pending.boss.m_20189_();
                        double radius = 1.8 + (2.8 * progress);
                        // On even ticks 16 particles sit evenly around the ring, 22.5° apart; on
                        // every third tick a burst of 10 fills the inside, spread over 35% of the
                        // radius.
                        if (pending.ticks % 2 == 0) {
                            int points = 16;
                            for (int i = 0; i < points; i++) {
                                double a = (Math.PI * 2.0) * (i / (double) points);
                                double px = cx + Math.cos(a) * radius;
                                double pz = cz + Math.sin(a) * radius;
                                level.m_8767_(dust, px, cy, pz, 1, 0.0, 0.0, 0.0, 0.0);
                            }
                        }
                        if (pending.ticks % 3 == 0) {
                            level.m_8767_(dust, cx, pending.boss.m_20186_() + 0.6, cz, 10, radius * 0.35, 0.4, radius * 0.35, 0.01);
                        }
                    }
                }

                // send bar to players within 64 blocks
                for (ServerPlayer player : level.m_6907_()) {
                    // 4096 is 64 squared: players within 64 blocks of the ritual center are added
                    // to the ritual bar and those farther away are removed, re-checked each tick
                    // so players walking in or out are updated.
                    if (player.m_20275_(pending.center.m_123341_() + 0.5, pending.center.m_123342_() + 0.5, pending.center.m_123343_() + 0.5) <= 4096.0) {
                        pending.bar.m_6543_(player);
                    } else {
                        pending.bar.m_6539_(player);
                    }
                }

                // On completion the ritual bar loses every viewer and is hidden, and the boss gets
                // full scale, its own bar and RITUAL_POST_INVULN_TICKS of warmup, replacing the
                // 240 set at spawn.
                if (pending.ticks >= RITUAL_BAR_TICKS) {
                    // finished
                    for (ServerPlayer player : level.m_6907_()) {
                        pending.bar.m_6539_(player);
                    }
                    pending.bar.m_8321_(false);
                    // restore final normal size + show boss bar + start linger timer
                    if (!pending.boss.m_213877_()) {
                        pending.boss.setRitualScale(1.0f);
                        pending.boss.setBossBarVisible(true);
                        pending.boss.setWarmupTicks(RITUAL_POST_INVULN_TICKS);
                    }
                    itOne.remove();
                }
            }

            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Server-side work after each player tick: End portal ejection, screamer ticking, detecting
     * the end of the maniac effect, the talisman's effects and health cap, and the swamp debuff.
     * The biome check at the end returns early when the biome has no key.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level level = player.m_9236_();
        if (level.f_46443_) return;

        // Keep players out of the End portals while locked
        if (player instanceof ServerPlayer sp && sp.m_9236_() instanceof ServerLevel sl
                && sl.m_46472_() == Level.f_46430_ && isEndPortalLocked(sl)) {
            handleEndPortalLockPlayer(sl, sp);
        }

        // has and was form an edge detector: the stored flag follows the effect, and the single
        // check where it is stored true but the effect is absent marks the end of the effect.
        if (player instanceof ServerPlayer sp) {
            ScreamerHandler.tickRandomScreamer(sp);
            // m_21023_ with the registered maniac effect decides whether it is currently active.
            boolean has = sp.m_21023_(ModEffects.FROG_MANIAC.get());
            boolean was = sp.getPersistentData().m_128471_(DATA_MANIAC_WAS_ACTIVE);
            if (has) {
                sp.getPersistentData().m_128379_(DATA_MANIAC_WAS_ACTIVE, true);
            } else if (was) {
                // Maniac effect just ended
                sp.getPersistentData().m_128379_(DATA_MANIAC_WAS_ACTIVE, false);
                // This flyover stands for the raid countdown too, so that one is stopped.
                sp.getPersistentData().m_128405_(DATA_MANIAC_END_RAID, 0);
                if (sp.m_9236_() instanceof ServerLevel serverLevel) {
                    spawnManiacFlyover(serverLevel, sp);
                }
            }
        }

        // Talisman held in either hand
        boolean hasTalisman = player.m_21205_() != null && player.m_21205_().m_150930_(ModItems.FROGS_TALISMAN.get());
        // The off hand is checked only when the main hand doesn't hold the talisman.
        if (!hasTalisman) {
            hasTalisman = player.m_21206_() != null && player.m_21206_().m_150930_(ModItems.FROGS_TALISMAN.get());
        }

        if (hasTalisman) {
            // Both effects last 40 ticks and are applied again on every player tick while the
            // talisman is held, so they stay on and run out about 2 seconds after it is put away.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 0, true, false, true));
            // Holding the talisman caps max health at 16
            player.m_21051_(Attributes.f_22276_).m_22100_(16.0);
            // The max-health base is written directly: 16 while holding, and back to 20 once it
            // differs from 20 without the talisman, replacing any other base set elsewhere.
            // Current health above 16 is cut down to 16 in the same tick.
            if (player.m_21223_() > 16.0f) {
                player.m_21153_(16.0f);
            }
        } else if (player.m_21051_(Attributes.f_22276_).m_22115_() != 20.0) {
            player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        }

        // Talisman affects every frog within 200 blocks
        if (hasTalisman && player.f_19797_ % 10 == 0) {
            // Every 10 player ticks, each living frog whose box meets the player's box grown by
            // 200 blocks gets an 80-tick effect; 80 outlasts the 10-tick interval, so the effect
            // doesn't lapse while the talisman is held.
            double r = 200.0;
            AABB box = player.m_20191_().m_82400_(r);
            List<Frog> frogs = level.m_6443_(Frog.class, box, f -> f.m_6084_());
            for (Frog f : frogs) {
                f.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 80, 0, true, false, true));
            }
        }

        // Swamp biomes debuff players without a talisman
        BlockPos pos = player.m_20183_();
        // Biome key at the player's block; a biome without a key ends the method here, skipping
        // the swamp check.
        ResourceKey<Biome> biomeKey = level.m_204166_(pos).m_203543_().orElse(null);
        if (biomeKey == null) return;
        // Two biome keys count as swamp; there, players without the talisman get two 220-tick
        // effects applied again on every tick.
        if ((biomeKey == Biomes.f_48207_ || biomeKey == Biomes.f_220595_) && !hasTalisman) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 0, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 220, 0, true, false, true));
        }
    }

    /**
     * One queued ritual: the center used for distance checks, a ritual bar separate from the
     * boss's own bar, the boss entity and the ticks elapsed. The bar starts visible; onServerTick
     * adds and removes viewers by distance.
     */
    private static final class PendingBossSpawn {
        private final BlockPos center;
        private final ServerBossEvent bar;
        private final KingFrogEntity boss;
        private int ticks;

        private PendingBossSpawn(BlockPos center, KingFrogEntity boss) {
            this.center = center;
            this.bar = new ServerBossEvent(Component.m_237113_("King of the frogs"), BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.PROGRESS);
            this.bar.m_8321_(true);
            this.boss = boss;
            this.ticks = 0;
        }
    }



    // Track active maniac "flyover" flights for players
    private static final Map<java.util.UUID, PendingManiacFlyover> PENDING_MANIAC_FLYOVERS = new HashMap<>();

    /**
     * A hologram stand and how many server ticks it has been shown so far.
     */
    private static final class PendingHologram {
        private final ArmorStand stand;
        private int ticks;
        private PendingHologram(ArmorStand stand) {
            this.stand = stand;
            this.ticks = 0;
        }
    }
    /**
     * Queued rituals per level; onServerTick removes a level's entry once its list is empty.
     */
    private static final Map<ServerLevel, List<PendingBossSpawn>> PENDING_SPAWNS = new HashMap<>();

    // Dragon-kill timed boss summon (20 min)
    private static final Map<java.util.UUID, Integer> PENDING_DRAGON_BOSS_SPAWNS = new HashMap<>();
    /**
     * 20 ticks × 60 s × 20 min = 24000 ticks. Used as the dragon-timed summon delay, as the
     * starting End lock count, and as the full-bar value for the lock bar.
     */
    private static final int DRAGON_BOSS_DELAY_TICKS = 20 * 60 * 20;

    /**
     * Live height holograms per level, aged and discarded by onServerTick.
     */
    private static final Map<ServerLevel, List<PendingHologram>> PENDING_HOLOGRAMS = new HashMap<>();
    /**
     * Last game time a height hologram appeared, per level and per structure center;
     * spawnHeightHologram reads it as a cooldown and overwrites it on each show.
     */
    private static final Map<ServerLevel, Map<BlockPos, Long>> HOLOGRAM_LAST_TICK = new HashMap<>();

    /**
     * Looked up by numeric entity id in its level each tick. ticks is the flight time left,
     * dropCooldown the ticks until the next frog, dropsLeft the frogs still to drop.
     */
    private static final class PendingManiacFlyover {
        private final ServerLevel level;
        private final int entityId;
        private final java.util.UUID playerId;
        private int ticks;
        private int dropCooldown;
        private int dropsLeft;

        private PendingManiacFlyover(ServerLevel level, int entityId, java.util.UUID playerId, int ticks, int dropsLeft) {
            this.level = level;
            this.entityId = entityId;
            this.ticks = ticks;
            this.playerId = playerId;
            this.dropCooldown = 0;
            this.dropsLeft = dropsLeft;
        }
    }

    // Drops a burst of 30 raid frogs around the player
    private static void spawnManiacFrogDrop(ServerLevel level, ServerPlayer sp) {
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_215777_, SoundSource.HOSTILE, 2.0f, 0.65f);

        int count = 30;
        for (int i = 0; i < count; i++) {
            Frog frog = EntityType.f_217012_.m_20615_(level);
            if (frog == null) continue;
            BlockPos base = sp.m_20183_().m_7918_(sp.m_217043_().m_188503_(7) - 3, 10 + sp.m_217043_().m_188503_(6), sp.m_217043_().m_188503_(7) - 3);
            frog.m_7678_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 0.5, sp.m_217043_().m_188501_() * 360.0f, 0.0f);
            frog.m_6518_(level, level.m_6436_(base), MobSpawnType.EVENT, null, null);
            frog.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 200, 0, true, false, true));
            frog.m_20049_("aggresivefrogs_raid_frog");
            frog.m_6593_(Component.m_237113_("Жаба разоритель").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
            frog.m_20340_(true);
            frog.m_6210_();
            if (sp.m_217043_().m_188503_(20) == 0) {
                frog.getPersistentData().m_128379_("aggresivefrogs_special_frog", true);
            }
            level.m_7967_(frog);
        }
    }

    /**
     * Spawns a King Frog 10 blocks above the player, facing the player's yaw, with no visible boss
     * bar and full scale, and several flag setters called before it is added. The
     * PendingManiacFlyover registered with it gives 200 ticks of flight and 30 frog drops, which
     * onServerTick carries out.
     */
    private static void spawnManiacFlyover(ServerLevel level, ServerPlayer sp) {
        KingFrogEntity boss = ModEntities.KING_FROG.get().m_20615_(level);
        if (boss == null) return;
        boss.setBossBarVisible(false);
        boss.setRitualScale(1.0f);
        boss.m_21557_(true);
        boss.m_20331_(true);
        boss.m_20225_(true);
        boss.m_20242_(true);

        Vec3 playerPos = sp.m_20182_();
        Vec3 start = playerPos.m_82520_(0.0, 10.0, 0.0);
        boss.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, sp.m_146908_(), 0.0f);
        level.m_7967_(boss);

        boss.m_6469_(boss.m_269291_().m_269264_(), Float.MAX_VALUE);
        // The map key is the boss's UUID; the value keeps the level, the numeric id the tick looks
        // the boss up by, and the player's UUID.
        PENDING_MANIAC_FLYOVERS.put(boss.m_20148_(), new PendingManiacFlyover(level, boss.m_19879_(), sp.m_20148_(), 200, 30));
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        if (event.getEntity() instanceof Player player) {
            if (player.m_21023_(ModEffects.FROG_MANIAC.get())) {
                // no extra logic on server-side needed here; damage is still processed normally
                return;
            }
            int raid = player.getPersistentData().m_128451_(DATA_MANIAC_END_RAID);
            if (raid > 0) {
                // If somehow the player is hurt while raid is queued, ignore.
                return;
            }
        }
    }

    /**
     * Counts frogs killed by a server player inside a 1200-tick window. The 20th kill in one
     * window gives the maniac effect for 6000 ticks and starts the 6000-tick raid countdown. King,
     * weak and End helper frogs are not counted; other frog subclasses are.
     */
    @SubscribeEvent
    public void onLivingDeathFrogManiac(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        // Count frog kills for frog maniac (exclude boss + weak/helper frogs)
        if (event.getEntity() instanceof Frog frog) {
            if (frog instanceof KingFrogEntity) return;
            if (frog instanceof WeakFrogEntity) return;
            if (frog instanceof EndHelperFrogEntity) return;

            // m_7639_ is the source's causing entity, so kills credited to a player through
            // projectiles or similar sources count as long as that entity is a ServerPlayer.
            if (event.getSource().m_7639_() instanceof ServerPlayer sp) {
                long now = sp.m_9236_().m_46467_();
                long windowStart = sp.getPersistentData().m_128454_(DATA_FROG_KILL_WINDOW);
                int count = sp.getPersistentData().m_128451_(DATA_FROG_KILL_COUNT);

                // A window opens at the first kill and lasts 1200 ticks (60 s); a stored 0 or an
                // older window restarts counting. Example: first kill at 5000, kills up to tick
                // 6200 share the window, and one at 6201 opens a new window with count 1.
                if (windowStart <= 0 || (now - windowStart) > 1200L) { // 1 minute
                    windowStart = now;
                    count = 0;
                }
                count++;
                sp.getPersistentData().m_128356_(DATA_FROG_KILL_WINDOW, windowStart);
                sp.getPersistentData().m_128405_(DATA_FROG_KILL_COUNT, count);

                // The effect and the countdown both use 6000, so the countdown and the effect's
                // natural end fall at about the same time; onPlayerTick zeroes the countdown when
                // the effect ends.
                if (count >= 20) {
                    // reset first so it can trigger again later
                    sp.getPersistentData().m_128356_(DATA_FROG_KILL_WINDOW, 0L);
                    sp.getPersistentData().m_128405_(DATA_FROG_KILL_COUNT, 0);

                    sp.m_7292_(new MobEffectInstance(ModEffects.FROG_MANIAC.get(), 6000, 0, true, true, true));
                    sp.getPersistentData().m_128405_(DATA_MANIAC_END_RAID, 6000);
                }
            }
        }

    }

    /**
     * While a living dragon is inside the box from -1024 to 1024 on X and Z and 0 to 512 on Y,
     * every 300 game ticks (15 s) one End helper frog spawns, provided fewer than 6 live helpers
     * are in the same box.
     */
    private static void tickEndHelperFrogs(ServerLevel level) {
        if (level.m_46472_() != Level.f_46430_) return;

        // Dragon of The End must be present (King Frog helper phase)
        List<net.minecraft.world.entity.boss.enderdragon.EnderDragon> dragons = level.m_6443_(net.minecraft.world.entity.boss.enderdragon.EnderDragon.class, new AABB(-1024, 0, -1024, 1024, 512, 1024), d -> d.m_6084_());
        if (dragons == null || dragons.isEmpty()) return;

        // Every 15 seconds: try spawn helper if < 6 alive
        if ((level.m_46467_() % 300L) != 0L) return;

        List<EndHelperFrogEntity> helpers = level.m_6443_(EndHelperFrogEntity.class, new AABB(-1024, 0, -1024, 1024, 512, 1024), e -> e.m_6084_());
        if (helpers.size() >= 6) return;

        // The level's own random source picks offsets and the spawn yaw.
        RandomSource random = level.m_213780_();

        // Spawn 6 blocks above the exit portal, trying random nearby air spots
        BlockPos portal = findExitPortalPos(level);
        // The first found dragon's block position stands in when the exit portal can't be located.
        if (portal == null) {
            portal = dragons.get(0).m_20183_();
        }

        // Up to 30 random offsets within ±4 blocks on the layer 6 above the anchor are tried for a
        // spot where m_46859_ holds for it and the block above; if none qualifies the frog is
        // placed at the base anyway.
        BlockPos base = portal.m_6630_(6);
        BlockPos spawn = null;
        for (int i = 0; i < 30; i++) {
            int dx = random.m_188503_(9) - 4;
            int dz = random.m_188503_(9) - 4;
            BlockPos p = base.m_7918_(dx, 0, dz);
            if (level.m_46859_(p) && level.m_46859_(p.m_7494_())) {
                spawn = p;
                break;
            }
        }
        if (spawn == null) {
            spawn = base;
        }

        EndHelperFrogEntity helper = ModEntities.END_HELPER_FROG.get().m_20615_(level);
        if (helper == null) return;
        helper.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, random.m_188501_() * 360f, 0f);
        helper.m_6518_(level, level.m_6436_(spawn), MobSpawnType.NATURAL, null, null);
        helper.m_6593_(Component.m_237115_("name.aggresivefrogs.end_helper_frog").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
        helper.m_20340_(true);
        helper.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 20 * 30, 0, true, false, true));
        level.m_7967_(helper);
    }

    /**
     * Two jobs. A King Frog dying in the End tears down the portal lock, its bar and all four
     * hologram stands. A dragon killed by a server player queues the timed summon for that player
     * and, if the killer is in the End, starts the End lock with the same 24000 ticks.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        // If King Frog dies in The End, clear the portal and gateway locks
        if (event.getEntity() instanceof KingFrogEntity) {
            if (event.getEntity().m_9236_() instanceof ServerLevel sl && sl.m_46472_() == Level.f_46430_) {
                END_PORTAL_LOCK_TICKS.remove(sl);
                // Here the bar is removed from the map, unlike at the dragon-timed expiry, where
                // it is kept for reuse.
                ServerBossEvent bb = END_PORTAL_LOCK_BOSSBAR.remove(sl);
                if (bb != null) {
                    bb.m_8321_(false);
                    for (ServerPlayer p : sl.m_6907_()) bb.m_6539_(p);
                }
                ArmorStand stand1 = END_PORTAL_LOCK_HOLOGRAM_LINE1.remove(sl);
                ArmorStand stand2 = END_PORTAL_LOCK_HOLOGRAM_LINE2.remove(sl);
                if (stand1 != null && !stand1.m_213877_()) stand1.m_146870_();
                if (stand2 != null && !stand2.m_213877_()) stand2.m_146870_();
                ArmorStand g1 = END_GATEWAY_LOCK_HOLOGRAM_LINE1.remove(sl);
                ArmorStand g2 = END_GATEWAY_LOCK_HOLOGRAM_LINE2.remove(sl);
                if (g1 != null && !g1.m_213877_()) g1.m_146870_();
                if (g2 != null && !g2.m_213877_()) g2.m_146870_();
                END_GATEWAY_LOCK_POS.remove(sl);
            }
        }
        // Everything below applies only to entities of type f_20565_.
        if (event.getEntity().m_6095_() != net.minecraft.world.entity.EntityType.f_20565_) return;

        if (event.getSource().m_7639_() instanceof ServerPlayer sp) {
            // Any dragon kill in The End: start 20-minute lock only in The End
            if (sp.m_9236_() instanceof ServerLevel sl && sl.m_46472_() == Level.f_46430_) {
                END_PORTAL_LOCK_TICKS.put(sl, DRAGON_BOSS_DELAY_TICKS);
            }

            // Keyed by player UUID, so a second qualifying kill by the same player restarts that
            // player's timer rather than queuing a second summon.
            PENDING_DRAGON_BOSS_SPAWNS.put(sp.m_20148_(), DRAGON_BOSS_DELAY_TICKS);
        }
    }

    /**
     * Filters target changes through rules in a fixed order; some return early and others only
     * clear the target and fall through to later rules, so reordering changes results.
     */
    @SubscribeEvent
    public void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Evokers must never target frogs
        if (event.getEntity() instanceof Evoker && event.getNewTarget() instanceof Frog) {
            event.setNewTarget(null);
            return;
        }

        // Fat frog should NOT attack anyone (helper)
        if (event.getEntity() instanceof FatFrogEntity) {
            event.setNewTarget(null);
            return;
        }

        // Rideable frog: only attack monsters, never players
        if (event.getEntity() instanceof RideableFrogEntity) {
            LivingEntity newTarget = event.getNewTarget();
            // Any non-Monster target, players included, is cleared; a null new target, which drops
            // aggro, passes through unchanged.
            if (newTarget != null && !(newTarget instanceof Monster)) {
                event.setNewTarget(null);
            }
            return;
        }

        // No frog should EVER target fat frogs
        if (event.getNewTarget() instanceof FatFrogEntity) {
            event.setNewTarget(null);
        }

        // Tamed or rideable frogs never target players
        if (event.getEntity() instanceof Frog frog) {
            // The target is read before CombatHandler runs, so the checks that follow use the
            // original new target even if the handler changes the event.
            LivingEntity target = event.getNewTarget();
            com.example.examplemod.handlers.CombatHandler.handleFrogTargeting(event, frog);
            if (target instanceof Player) {
                boolean tamed = frog.getPersistentData().m_128471_("aggresivefrogs_tamed");
                boolean rideable = frog.m_19880_().contains("aggresivefrogs_rideable");
                if (tamed || rideable) {
                    event.setNewTarget(null);
                }
            }
            // Frog should not target its summoner evoker (defensive)
            if (target instanceof Evoker evokerTarget) {
                // The UUID key is tested for presence before it is read, so frogs without a
                // recorded summoner skip the comparison.
                if (frog.getPersistentData().m_128403_("aggresivefrogs_evoker_summoner") && frog.getPersistentData().m_128342_("aggresivefrogs_evoker_summoner").equals(evokerTarget.m_20148_())) {
                    event.setNewTarget(null);
                    return;
                }
            }
        }

        // Special frogs (evoker-summoned) should not target raiders (illagers) or witches
        if (event.getEntity() instanceof Frog frog && frog.getPersistentData().m_128403_("aggresivefrogs_evoker_summoner")) {
            LivingEntity evokerFrogTarget = event.getNewTarget();
            if (evokerFrogTarget instanceof Raider || evokerFrogTarget instanceof Witch) {
                event.setNewTarget(null);
                return;
            }
        }

        // Evoker should never target its own summon (defensive)
        LivingEntity target = event.getNewTarget();
        if (event.getEntity() instanceof Evoker evoker && target instanceof Frog frog) {
            if (frog.getPersistentData().m_128403_("aggresivefrogs_evoker_summoner") && frog.getPersistentData().m_128342_("aggresivefrogs_evoker_summoner").equals(evoker.m_20148_())) {
                event.setNewTarget(null);
                return;
            }
        }
    }

    /**
     * Runs for every entity joining a level. On the server it swaps two entity types for frogs,
     * turns 1 in 150 fresh frogs into fat frogs, and gives remaining frogs attributes, special
     * status and AI goals. Cancelling the event together with discarding the entity keeps the
     * replaced entity out of the level. The goal setup at the end is not limited to the server.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (!entity.m_9236_().f_46443_) {
            // Swap this entity type for a devourer frog
            if (entity.m_6095_() == EntityType.f_20518_ && entity.m_9236_() instanceof ServerLevel sl) {
                // Each joining entity of type f_20518_ on the server is replaced by a devourer
                // frog at the same position and facing, finalized as an EVENT spawn and given a
                // visible name; the original is dropped even if the frog can't be created.
                DevourerFrogEntity frog = ModEntities.DEVOURER_FROG.get().m_20615_(sl);
                if (frog != null) {
                    frog.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
                    frog.m_6518_(sl, sl.m_6436_(entity.m_20183_()), MobSpawnType.EVENT, null, null);
                    frog.m_6593_(Component.m_237113_("Жаба разоритель").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
                    frog.m_20340_(true);
                    sl.m_7967_(frog);
                }
                entity.m_146870_();
                event.setCanceled(true);
                return;
            }

            // Evoker vexes become special frogs, at most one per 30 seconds per evoker
            if (entity.m_6095_() == EntityType.f_20491_ && entity.m_9236_() instanceof ServerLevel sl && entity instanceof Vex vex) {
                // Only vexes whose owner is an evoker are affected. A vex arriving within 600
                // ticks (30 s) of that evoker's last swap is dropped outright, so an evoker gets
                // at most one special frog per 30 s and no vexes in between. Vexes with another
                // owner or none join normally.
                Mob owner = vex.m_19749_();
                if (owner instanceof Evoker evoker) {
                    long now = sl.m_46467_();
                    long last = evoker.getPersistentData().m_128454_(DATA_EVOKER_LAST_SPECIAL_SUMMON);
                    if (last > 0L && now - last < 600L) {
                        entity.m_146870_();
                        event.setCanceled(true);
                        return;
                    }
                    Frog frog = EntityType.f_217012_.m_20615_(sl);
                    if (frog != null) {
                        frog.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
                        frog.m_6518_(sl, sl.m_6436_(entity.m_20183_()), MobSpawnType.EVENT, null, null);
                        frog.getPersistentData().m_128379_("aggresivefrogs_special_frog", true);
                        // The summoner's UUID lets onLivingChangeTarget keep this frog and its
                        // evoker from targeting each other.
                        frog.getPersistentData().m_128362_("aggresivefrogs_evoker_summoner", evoker.m_20148_());
                        // A name is set only when m_7770_ returns null, so an existing custom name
                        // is kept.
                        if (frog.m_7770_() == null) {
                            frog.m_6593_(Component.m_237115_("name.aggresivefrogs.special_frog").m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD));
                            frog.m_20340_(true);
                        }
                        sl.m_7967_(frog);
                        // The timestamp is written only after a successful swap; if frog creation
                        // returns null the vex joins normally and the cooldown doesn't start.
                        evoker.getPersistentData().m_128356_(DATA_EVOKER_LAST_SPECIAL_SUMMON, now);
                        entity.m_146870_();
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // End helper frogs get none of the fat-frog roll, attributes or goals below.
        if (entity instanceof EndHelperFrogEntity) return;

        // 1 in 150 new frogs is replaced by a fat frog; frogs loaded with their chunk and tamed
        // frogs (a rideable frog made from one included) keep what they are
        if (entity instanceof Frog frog && !(frog instanceof KingFrogEntity) && !(frog instanceof WeakFrogEntity)
                && !event.loadedFromDisk() && !frog.getPersistentData().m_128471_("aggresivefrogs_tamed")
                && !frog.m_9236_().f_46443_ && frog.m_217043_().m_188503_(150) == 0
                && frog.m_9236_() instanceof ServerLevel sl) {
            // nextInt(150) == 0 is the 1-in-150 roll; the fat frog takes the old frog's position
            // and facing and is finalized as a NATURAL spawn.
            FatFrogEntity fat = ModEntities.FAT_FROG.get().m_20615_(sl);
            if (fat != null) {
                fat.m_7678_(frog.m_20185_(), frog.m_20186_(), frog.m_20189_(), frog.m_146908_(), frog.m_146909_());
                fat.m_6518_(sl, sl.m_6436_(frog.m_20183_()), MobSpawnType.NATURAL, null, null);
                frog.m_146870_();
                sl.m_7967_(fat);
                event.setCanceled(true);
                return;
            }
        }

        // Frogs that pass these checks get attributes, special status and goals; King, weak, fat
        // and rideable-tagged frogs stop here.
        if (!(entity instanceof Frog frog)) return;
        if (frog instanceof KingFrogEntity || frog instanceof WeakFrogEntity) return;
        if (frog instanceof FatFrogEntity) return;
        if (frog.m_19880_().contains("aggresivefrogs_rideable")) return;

        PathfinderMob mob = frog;
        if (!mob.m_9236_().f_46443_) {
            // Longer follow range and a speed boost
            if (mob.m_21051_(Attributes.f_22277_) != null) {
                mob.m_21051_(Attributes.f_22277_).m_22100_(ModConstants.NORMAL_FROG_FOLLOW_RANGE_BASE);
            }
            if (mob.m_21051_(Attributes.f_22279_) != null) {
                AttributeInstance attr = mob.m_21051_(Attributes.f_22279_);
                // The speed modifier has a fixed UUID and is added only when absent, so rejoining
                // doesn't stack it. MULTIPLY_BASE with 2.0 adds twice the base value: with no
                // other modifiers, a base of 1.0 becomes 3.0.
                if (attr.m_22111_(ModConstants.NORMAL_FROG_SPEED_MODIFIER_UUID) == null) {
                    attr.m_22125_(new AttributeModifier(ModConstants.NORMAL_FROG_SPEED_MODIFIER_UUID, "AggressiveFrogsSpeed", 2.0, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            }
        }

        if (!mob.m_9236_().f_46443_) {
            // Roll once whether this frog is special (1 in 20)
            if (!mob.getPersistentData().m_128441_("aggresivefrogs_special_frog")) {
                // The key is tested for presence first, so the 1-in-20 roll is stored once, as
                // true or false, and kept; a frog marked special before joining skips the roll.
                boolean special = mob.m_217043_().m_188503_(20) == 0;
                mob.getPersistentData().m_128379_("aggresivefrogs_special_frog", special);
            }
            if (mob.getPersistentData().m_128471_("aggresivefrogs_special_frog")) {
                if (mob.m_7770_() == null) {
                    mob.m_6593_(Component.m_237115_("name.aggresivefrogs.special_frog").m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD));
                    mob.m_20340_(true);
                }
                // Special frogs get two effects lasting Integer.MAX_VALUE ticks, the second at
                // amplifier 9, and attribute f_22281_ set to 15, replacing the 13 from
                // onEntityAttributeModification.
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 0, true, false, true));
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19617_, Integer.MAX_VALUE, 9, true, false, true));
                if (mob.m_21051_(Attributes.f_22281_) != null) {
                    mob.m_21051_(Attributes.f_22281_).m_22100_(15.0);
                }
            }
        }

        // Add AI goals once
        boolean isTamed = mob.getPersistentData().m_128471_("aggresivefrogs_tamed");
        // Each goal is added only if hasGoal finds no goal of that class, because this handler
        // runs again whenever the frog joins a level; without the checks goals would pile up.
        // Untamed frogs target any Mob; tamed or rideable ones target only Monsters and get no
        // lowest-health player goal. A frog tamed while loaded keeps the target goals it already
        // had.
        boolean isRideable = mob.m_19880_().contains("aggresivefrogs_rideable");
        if (!hasGoal(mob.f_21346_, NearestAttackableTargetGoal.class)) {
            if (!isTamed && !isRideable) {
                mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(mob, Mob.class, 10, true, false, e -> true));
            } else {
                mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(mob, Monster.class, true));
            }
        }
        if (!hasGoal(mob.f_21345_, AvoidEntityGoal.class)) {
            mob.f_21345_.m_25352_(3, new AvoidEntityGoal<>(mob, Slime.class, 10.0f, 1.9, 2.2));
        }
        if (!hasGoal(mob.f_21345_, FrogSmartChaseGoal.class)) {
            mob.f_21345_.m_25352_(1, new FrogSmartChaseGoal(mob, 2.15));
        }
        if (!hasGoal(mob.f_21345_, FrogMeleeAttackGoal.class)) {
            mob.f_21345_.m_25352_(0, new FrogMeleeAttackGoal(mob, 2.15, true));
        }
        if (!hasGoal(mob.f_21346_, FrogLowestHpPlayerTargetGoal.class) && !isTamed && !isRideable) {
            mob.f_21346_.m_25352_(0, new FrogLowestHpPlayerTargetGoal(mob));
        }
    }

    /**
     * Walks the selector's wrapped goals and matches with isInstance, so a subclass of the class
     * asked for also counts.
     */
    private static boolean hasGoal(GoalSelector selector, Class<?> goalClass) {
        for (WrappedGoal wrapped : selector.m_148105_()) {
            if (goalClass.isInstance(wrapped.m_26015_())) return true;
        }
        return false;
    }

    /**
     * Server-side frog behaviour run on every fifth tick of each frog's own tick count, skipping
     * fat frogs: music spin, tamed-frog logic, mine screamer and stare below Y 0, leaps, door
     * breaking, and dropping player targets while leashed. Counters kept in persistent data count
     * these 5-tick calls, not game ticks.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Frog frog)) return;
        if (frog.m_9236_().f_46443_) return;
        // Frog logic runs every 5 ticks
        if (frog.f_19797_ % 5 != 0) return;
        if (frog instanceof FatFrogEntity) return;

        // Runs before everything else so a spinning frog is turned even if later steps change its
        // target.
        tickMusicSpin(frog);

        if (!(frog instanceof KingFrogEntity) && !(frog instanceof WeakFrogEntity)
                && frog.getPersistentData().m_128471_("aggresivefrogs_tamed")) {
            // Inside this 5-tick gate the extra % 10 test means every other call drops a target
            // that is itself a tamed frog.
            tickTamedFrog(frog);
            // Tamed frogs don't fight each other
            if (frog.f_19797_ % 10 == 0 && frog.m_5448_() instanceof Frog targetFrog
                    && targetFrog.getPersistentData().m_128471_("aggresivefrogs_tamed")) {
                frog.m_6710_(null);
            }
        }

        // Overworld below Y=0: mine screamer for ordinary frogs
        if (frog.m_9236_().m_46472_() == Level.f_46428_) {
            boolean isNormalOrSpecial = !(frog instanceof KingFrogEntity) && !(frog instanceof WeakFrogEntity)
                    && !(frog instanceof EndHelperFrogEntity) && !(frog instanceof FatFrogEntity)
                    && !(frog instanceof RideableFrogEntity) && !frog.m_19880_().contains("aggresivefrogs_rideable")
                    && !frog.getPersistentData().m_128471_("aggresivefrogs_tamed");
            // Only frogs below Y 0 in the level with key Level.f_46428_ that are not King, weak,
            // End helper, fat, rideable or tamed reach the screamer.
            if (isNormalOrSpecial && frog.m_20186_() < 0.0) {
                ScreamerHandler.tickMineScreamer(frog);
            }
        }

        // Unlike the screamer check, tamed and rideable frogs also take part in the stare.
        if (frog.m_9236_().m_46472_() == Level.f_46428_ && frog.m_20186_() < 0.0
                && !(frog instanceof KingFrogEntity) && !(frog instanceof WeakFrogEntity)
                && !(frog instanceof EndHelperFrogEntity)) {
            tickPreAttackStare(frog);
        }

        // Leap at targets that are higher up or 5-10 blocks away
        if (!(frog instanceof KingFrogEntity) && !(frog instanceof WeakFrogEntity)) {
            // The cooldown is set to 40 calls after a leap, and with calls every 5 ticks that is
            // 200 game ticks, 10 s, between leaps.
            int cd = frog.getPersistentData().m_128451_("aggresivefrogs_leap_cd");
            if (cd > 0) {
                frog.getPersistentData().m_128405_("aggresivefrogs_leap_cd", cd - 1);
            }
            LivingEntity target = frog.m_5448_();
            // The frog must be on the ground with a living target; creative and spectator players
            // never trigger a leap.
            if (cd <= 0 && frog.m_20096_() && target != null && target.m_6084_()
                    && (!(target instanceof Player p) || (!p.m_7500_() && !p.m_5833_()))) {
                double dy = target.m_20186_() - frog.m_20186_();
                double dx = target.m_20185_() - frog.m_20185_();
                double dz = target.m_20189_() - frog.m_20189_();
                double dist2 = dx * dx + dz * dz;
                // dist2 is horizontal only. A leap fires when the target is more than 1 block
                // higher or at least 5 blocks away, yet within 10 blocks, no more than 5 higher,
                // and m_142582_ holds. Example: a target 7 blocks away on level ground gives dist2
                // = 49, so the frog jumps with 0.7 up and 0.95 horizontal; 1.5 higher it uses 0.9
                // up.
                if ((dy > 1.0 || dist2 >= 25.0) && dist2 <= 100.0 && frog.m_142582_(target) && dy <= 5.0) {
                    Vec3 dir = new Vec3(dx, 0.0, dz);
                    // Normalising is skipped for a near-zero vector, which can only pass the
                    // checks when the target is more than 1 block higher and almost straight
                    // above; the tiny vector then gives almost no horizontal push.
                    if (dir.m_82556_() > 0.01) {
                        dir = dir.m_82541_();
                    }
                    double speed = 0.95;
                    double yVel = dy > 1.0 ? 0.9 : 0.7;
                    frog.m_20334_(dir.f_82479_ * speed, yVel, dir.f_82481_ * speed);
                    frog.f_19812_ = true;
                    frog.getPersistentData().m_128405_("aggresivefrogs_leap_cd", 40);
                }
            }
        }

        // Every frog type reaching this point except the King Frog can break doors.
        if (!(frog instanceof KingFrogEntity)) {
            tickDoorBreaking(frog);
        }

        // Leashed frogs drop player targets
        if (frog.m_21523_() && frog.m_5448_() instanceof Player) {
            frog.m_6710_(null);
        }
    }

    /**
     * Below Y 0 in that level, a frog targeting a living player within 18 blocks has a 1 in 200
     * chance per call (1 in 40 if special) to start a stare of ModConstants.STARE_REQUIRED_TICKS
     * calls. While the counter is positive the frog stops pathing, damps horizontal speed and
     * turns to the player, and FrogMeleeAttackGoal won't run. Losing the player target clears the
     * counter.
     */
    private static void tickPreAttackStare(Frog frog) {
        if (!(frog.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Only do this behavior if currently targeting a player
        if (frog.m_5448_() instanceof Player target && target.m_6084_()) {
            int stare = frog.getPersistentData().m_128451_("aggresivefrogs_stare_ticks");
            if (stare > 0) {
                frog.getPersistentData().m_128405_("aggresivefrogs_stare_ticks", stare - 1);
                // Force no movement + turn toward player
                frog.m_21573_().m_26573_();
                // Horizontal velocity shrinks to 15% on each call while the vertical part is kept,
                // so the frog still falls.
                frog.m_20334_(frog.m_20184_().f_82479_ * 0.15, frog.m_20184_().f_82480_, frog.m_20184_().f_82481_ * 0.15);
                frog.m_21563_().m_24960_(target, 30.0f, 30.0f);
                return;
            }

            // Close range triggers sometimes
            double d2 = frog.m_20280_(target);
            // Compared against 18² = 324, squared like m_20280_'s result, so no square root is
            // needed.
            if (d2 <= 18.0 * 18.0) {
                boolean special = frog.getPersistentData().m_128471_("aggresivefrogs_special_frog");
                // The chance is a divisor for nextInt: 40 gives a 2.5% chance per call for special
                // frogs, 200 gives 0.5% for others.
                int chance = special ? 40 : 200;
                if (frog.m_217043_().m_188503_(chance) == 0) {
                    frog.getPersistentData().m_128405_("aggresivefrogs_stare_ticks", ModConstants.STARE_REQUIRED_TICKS);
                    frog.m_21573_().m_26573_();
                    frog.m_21563_().m_24960_(target, 30.0f, 30.0f);
                }
            }
        } else {
            frog.getPersistentData().m_128405_("aggresivefrogs_stare_ticks", 0);
        }
    }

    /**
     * Frogs near a playing jukebox spin. A hit sets a counter of 30 calls, each turning the frog
     * 45°, so 8 calls make a full turn; 30 calls span 150 game ticks. While spinning no scan runs,
     * and once the counter is spent the next scan may start a new spin.
     */
    private static void tickMusicSpin(Frog frog) {
        if (!(frog.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (frog instanceof KingFrogEntity || frog instanceof WeakFrogEntity || frog instanceof EndHelperFrogEntity) return;

        int spinTicks = frog.getPersistentData().m_128451_("aggresivefrogs_music_spin_ticks");
        if (spinTicks > 0) {
            frog.getPersistentData().m_128405_("aggresivefrogs_music_spin_ticks", spinTicks - 1);
            // Body and head yaw are set to the same value so the whole frog turns, not just its
            // head.
            float yaw = frog.m_146908_() + 45.0f; // spin while active
            frog.m_146922_(yaw);
            frog.m_5616_(yaw);
            frog.f_20883_ = yaw;
            return;
        }

        // Scans happen only when the tick count is divisible by 10, every other call, because each
        // scan reads 21 × 5 × 21 = 2205 positions.
        if (frog.f_19797_ % 10 != 0) return;
        // Check for a playing jukebox nearby (radius 10); if found, start spinning
        BlockPos origin = frog.m_20183_();
        // Horizontal reach is 10 blocks each way, vertical only 2 each way.
        int r = 10;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = origin.m_7918_(dx, dy, dz);
                    if (serverLevel.m_7702_(p) instanceof JukeboxBlockEntity jukebox) {
                        if (jukebox.m_272025_()) {
                            frog.getPersistentData().m_128405_("aggresivefrogs_music_spin_ticks", 30);
                            return;
                        }
                    }
                }
            }
        }
    }


    /**
     * Scales frog hitbox and eye height by one factor: 5× for devourer frogs, 10× for big- or
     * raid-tagged frogs, 2× for frogs fed to ModConstants.TAMED_FROG_FEED_THRESHOLD or tagged
     * rideable. King, weak and End helper frogs keep their size. Code here that adds the rideable
     * or raid tag calls m_6210_ right after it.
     */
    @SubscribeEvent
    public void onEntitySize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof Frog frog)) return;

        // King, weak and End helper frogs keep their own size
        if (frog instanceof KingFrogEntity || frog instanceof WeakFrogEntity || frog instanceof EndHelperFrogEntity) return;
        // Devourer frog is 5x
        if (frog instanceof DevourerFrogEntity) {
            // The factor multiplies the size already in the event, so it stacks on whatever base
            // size the entity type has.
            float scale = 5.0f;
            event.setNewSize(event.getNewSize().m_20388_(scale));
            event.setNewEyeHeight(event.getNewEyeHeight() * scale);
            return;
        }

        // The fed state is read from the slime feed count, so an untamed frog with no count is 0
        // and doesn't qualify.
        boolean isTamedSlime = frog.getPersistentData().m_128451_("aggresivefrogs_tamed_slime") >= ModConstants.TAMED_FROG_FEED_THRESHOLD;
        boolean isRideable = frog.m_19880_().contains("aggresivefrogs_rideable");
        boolean isRaidFrog = frog.m_19880_().contains("aggresivefrogs_raid_frog");
        boolean isBigFrog = frog.m_19880_().contains("aggresivefrogs_big");
        // A frog meeting none of the four conditions keeps the size already in the event.
        if (!isTamedSlime && !isRideable && !isRaidFrog && !isBigFrog) return;

        // Big frogs are 10x
        if (frog.m_19880_().contains("aggresivefrogs_big")) {
            // The big tag is checked before the raid tag and both before the 2× case, so a frog
            // with both tags gets 10× once, not 100×.
            float bigScale = 10.0f;
            event.setNewSize(event.getNewSize().m_20388_(bigScale));
            event.setNewEyeHeight(event.getNewEyeHeight() * bigScale);
            return;
        }

        // Raid frogs are 10x
        if (frog.m_19880_().contains("aggresivefrogs_raid_frog")) {
            float raidScale = 10.0f;
            event.setNewSize(event.getNewSize().m_20388_(raidScale));
            event.setNewEyeHeight(event.getNewEyeHeight() * raidScale);
            return;
        }

        // The remaining cases, fed tamed frogs and rideable-tagged frogs, are doubled.
        float scale = 2.0f;
        event.setNewSize(event.getNewSize().m_20388_(scale));
        event.setNewEyeHeight(event.getNewEyeHeight() * scale);
    }

    /**
     * Adds the talisman to two creative tabs; this method is attached to the mod bus in the
     * constructor.
     */
    @SubscribeEvent
    public void onCreativeTabBuildContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256869_ || event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.m_246326_(ModItems.FROGS_TALISMAN.get());
        }
    }

    /**
     * Tamed frogs: rider steering when saddled, devouring close targets,
     * and picking the nearest hostile within 20 blocks.
     */
    private static void tickTamedFrog(Frog frog) {
        // Called from onLivingTick every 5 ticks for tamed frogs that aren't King or weak.
        if (!(frog.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Rideable frogs drop targets farther than 2 blocks away
        if (frog.m_19880_().contains("aggresivefrogs_rideable") && frog.m_5448_() != null && frog.m_5448_().m_6084_()) {
            // 4.0 is 2 squared, so rideable-tagged frogs drop any live target more than 2 blocks
            // away.
            double d2 = frog.m_20280_(frog.m_5448_());
            if (d2 > 4.0) frog.m_6710_(null);
        }

        // A rideable-tagged frog carrying any passenger skips everything below, including
        // steering, devouring and the target search.
        if (frog.m_19880_().contains("aggresivefrogs_rideable") && !frog.m_20197_().isEmpty()) {
            return;
        }

        // Steering needs a fed, saddled frog with a player on it: the frog takes the rider's yaw
        // and moves from the rider's forward and strafe input at 65% of the speed attribute (0.3
        // if absent). With no input, horizontal motion is zeroed so the frog stops.
        if (frog.getPersistentData().m_128451_("aggresivefrogs_tamed_slime") >= ModConstants.TAMED_FROG_FEED_THRESHOLD
                && frog.getPersistentData().m_128471_("aggresivefrogs_tamed_saddled")
                && !frog.m_20197_().isEmpty()) {
            Entity rider = frog.m_146895_();
            if (rider instanceof Player player) {
                frog.m_146922_(player.m_146908_());
                frog.m_5616_(player.m_146908_());

                float forward = player.f_20902_;
                float strafe = player.f_20900_;
                if (Math.abs(forward) < 0.01f && Math.abs(strafe) < 0.01f) {
                    frog.m_20334_(0.0, frog.m_20184_().f_82480_, 0.0);
                    frog.f_19812_ = true;
                } else {
                    // Move relative to the rider's yaw
                    double rad = Math.toRadians(player.m_146908_());
                    // Rotating the input by the yaw: with yaw 0 (sin 0, cos 1), forward 1 gives vz
                    // = speed, toward +Z; with yaw 90 (sin 1, cos 0), forward 1 gives vx = -speed,
                    // toward -X.
                    double sin = Math.sin(rad);
                    double cos = Math.cos(rad);
                    double baseSpeed = frog.m_21051_(Attributes.f_22279_) != null ? frog.m_21051_(Attributes.f_22279_).m_22135_() : 0.3;
                    double speed = baseSpeed * 0.65;
                    double vx = (-sin * forward + cos * strafe) * speed;
                    double vz = (cos * forward + sin * strafe) * speed;
                    frog.m_20334_(vx, frog.m_20184_().f_82480_, vz);
                    frog.f_19812_ = true;
                }
            }
        }

        // Devour mode: kill and remove targets in reach
        if (frog.m_5448_() != null && frog.m_5448_().m_6084_()) {
            // With a live target the method ends after this block whether or not devour mode is
            // on, so a new target is searched only when there is none or it has died.
            if (frog.getPersistentData().m_128471_("aggresivefrogs_tamed_devour")) {
                LivingEntity t = frog.m_5448_();
                // When close enough, despawn target
                if (frog.m_20280_(t) <= 1.5 * 1.5) {
                    // Within 1.5 blocks the target takes 9999 damage credited to this frog; a
                    // target that died but isn't yet removed is discarded at once instead of
                    // playing out its death.
                    t.m_6469_(frog.m_269291_().m_269333_(frog), 9999.0F);
                    if (!t.m_6084_() && !t.m_213877_()) {
                        t.m_146870_();
                    }

                    // heal the frog a little
                    float heal = Math.min(frog.m_21233_(), frog.m_21223_() + 6.0f);
                    // Health rises by 6 capped at max: 15 of 20 becomes 20, 10 of 20 becomes 16.
                    frog.m_21153_(heal);
                }
            }
            return;
        }

        // Pick the nearest hostile within 20 blocks
        LivingEntity best = null;
        // Candidates within 20 blocks: no players, not the owner, no rideable, End helper, tamed
        // or fat frogs; King and weak frogs qualify, other frogs qualify, and any other entity
        // only if it is a Monster.
        double bestD2 = Double.MAX_VALUE;
        double r = 20.0;
        // The owner is null when the key is missing, and then no entity is excluded as owner.
        java.util.UUID owner = frog.getPersistentData().m_128441_("aggresivefrogs_tamed_owner") ? frog.getPersistentData().m_128342_("aggresivefrogs_tamed_owner") : null;
        List<LivingEntity> list = serverLevel.m_6443_(LivingEntity.class, frog.m_20191_().m_82400_(r), e -> {
            if (!e.m_6084_()) return false;
            if (e == frog) return false;
            if (e instanceof Player) return false;
            if (owner != null && e.m_20148_().equals(owner)) return false;
            if (e instanceof RideableFrogEntity) return false;
            if (e instanceof EndHelperFrogEntity) return false;
            // Boss frogs: always valid targets for tamed frogs
            if (e instanceof KingFrogEntity) return true;
            if (e instanceof WeakFrogEntity) return true;
            if (e instanceof Frog otherFrog) {
                if (otherFrog.m_19880_().contains("aggresivefrogs_rideable")) return false;
                if (otherFrog.getPersistentData().m_128471_("aggresivefrogs_tamed")) return false;
                if (otherFrog instanceof FatFrogEntity) return false;
                return true;
            }
            return e instanceof Monster;
        });

        // The closest candidate by squared distance wins; on equal distance the first one in the
        // list is kept because the comparison is strict.
        for (LivingEntity e : list) {
            double d2 = frog.m_20280_(e);
            if (d2 < bestD2) {
                bestD2 = d2;
                best = e;
            }
        }

        if (best != null) {
            // Rideable-tagged frogs take the best candidate only if it is already within 2 blocks,
            // matching the 2-block drop rule above; other tamed frogs take it at any distance in
            // the search box.
            if (frog.m_19880_().contains("aggresivefrogs_rideable")) {
                if (frog.m_20280_(best) <= 4.0) {
                    frog.m_6710_(best);
                }
            } else {
                frog.m_6710_(best);
            }
        }
    }


    /**
     * Server-side right-click on a frog other than King or weak: an empty hand mounts a ready
     * frog, the feed item tames, feeds and converts, and the saddle item saddles. Cancelling the
     * event stops the interaction going further once this handler has acted.
     */
    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_) return;
        // Right click on frog: mount, feed slime balls, or saddle
        if (event.getTarget() instanceof Frog frog) {
            if (frog instanceof KingFrogEntity || frog instanceof WeakFrogEntity) return;
            Player player = event.getEntity();

            ItemStack stack = player.m_21120_(event.getHand());
            // An empty hand mounts only a frog that is tamed, fed to at least
            // TAMED_FROG_FEED_THRESHOLD and saddled; otherwise nothing happens here and the event
            // is left uncancelled.
            if (stack.m_41619_()) {
                CompoundTag data = frog.getPersistentData();
                if (data.m_128471_("aggresivefrogs_tamed") && data.m_128451_("aggresivefrogs_tamed_slime") >= ModConstants.TAMED_FROG_FEED_THRESHOLD && data.m_128471_("aggresivefrogs_tamed_saddled")) {
                    player.m_20329_(frog);
                    event.setCanceled(true);
                }
                return;
            }

            if (stack.m_150930_(Items.f_42518_)) {
                CompoundTag data = frog.getPersistentData();
                // Creative-mode players feed without using up the item.
                if (!player.m_7500_()) {
                    stack.m_41774_(1);
                }

                // The first feeding tames the frog, records the feeder as owner and sets the count
                // to 0 before the increment below, so the first item counts as 1.
                if (!data.m_128471_("aggresivefrogs_tamed")) {
                    data.m_128379_("aggresivefrogs_tamed", true);
                    data.m_128362_("aggresivefrogs_tamed_owner", player.m_20148_());
                    data.m_128405_("aggresivefrogs_tamed_slime", 0);
                    frog.m_6593_(Component.m_237115_("name.aggresivefrogs.tamed_frog").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
                    frog.m_20340_(true);

                    if (frog.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_, frog.m_20185_(), frog.m_20186_() + frog.m_20206_() * 0.85, frog.m_20189_(), 10, 0.35, 0.25, 0.35, 0.01);
                    }
                }

                // The feed count goes up by one and is capped at 200.
                int slime = Math.min(200, data.m_128451_("aggresivefrogs_tamed_slime") + 1);
                data.m_128405_("aggresivefrogs_tamed_slime", slime);

                // Feed feedback: sound and particles
                if (frog.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_5594_(null, frog.m_20183_(), SoundEvents.f_12388_, SoundSource.NEUTRAL, 0.75f, 0.85f + frog.m_217043_().m_188501_() * 0.3f);
                    serverLevel.m_8767_(ParticleTypes.f_123748_, frog.m_20185_(), frog.m_20186_() + frog.m_20206_() * 0.75, frog.m_20189_(), 6, 0.22, 0.18, 0.22, 0.02);
                    serverLevel.m_8767_(ParticleTypes.f_123753_, frog.m_20185_(), frog.m_20186_() + frog.m_20206_() * 0.45, frog.m_20189_(), 4, 0.18, 0.12, 0.18, 0.01);
                }

                // A frog that is already a RideableFrogEntity just gets the extra food and loses
                // its target.
                if (frog instanceof RideableFrogEntity) {
                    frog.m_6710_(null);
                    event.setCanceled(true);
                    return;
                }

                // Below the threshold the interaction ends after feeding; reaching it heals the
                // frog and converts it.
                if (slime < ModConstants.TAMED_FROG_FEED_THRESHOLD) {
                    event.setCanceled(true);
                    return;
                }

                // Max-health base is set to 20 and health raised to the maximum.
                if (frog.m_21223_() < frog.m_21233_()) {
                    frog.m_21153_(frog.m_21233_());
                }
                if (frog.m_21051_(Attributes.f_22276_) != null) {
                    frog.m_21051_(Attributes.f_22276_).m_22100_(20.0);
                    frog.m_21153_(frog.m_21233_());
                }
                // Conversion: a RideableFrogEntity takes the frog's place with owner, tamed flag,
                // feed count and saddle state copied, finalized as a CONVERSION spawn. A saddled
                // frog's player is mounted straight away, after the old frog is discarded.
                if (frog.m_9236_() instanceof ServerLevel sl) {
                    RideableFrogEntity ride = ModEntities.RIDEABLE_FROG.get().m_20615_(sl);
                    if (ride != null) {
                        ride.m_7678_(frog.m_20185_(), frog.m_20186_(), frog.m_20189_(), frog.m_146908_(), frog.m_146909_());
                        ride.m_6518_(sl, sl.m_6436_(frog.m_20183_()), MobSpawnType.CONVERSION, null, null);
                        CompoundTag rideData = ride.getPersistentData();
                        if (frog.getPersistentData().m_128403_("aggresivefrogs_tamed_owner")) {
                            rideData.m_128362_("aggresivefrogs_tamed_owner", frog.getPersistentData().m_128342_("aggresivefrogs_tamed_owner"));
                        }
                        rideData.m_128379_("aggresivefrogs_tamed", true);
                        rideData.m_128405_("aggresivefrogs_tamed_slime", slime);
                        // Saddle state counts if either the persistent flag or the
                        // aggresivefrogs_saddled tag is present.
                        boolean hadSaddle = frog.getPersistentData().m_128471_("aggresivefrogs_tamed_saddled") || frog.m_19880_().contains("aggresivefrogs_saddled");
                        rideData.m_128379_("aggresivefrogs_tamed_saddled", hadSaddle);
                        if (hadSaddle) {
                            ride.m_5853_(SoundSource.NEUTRAL);
                        }
                        sl.m_7967_(ride);
                        frog.m_146870_();
                        event.setCanceled(true);
                        if (hadSaddle) {
                            player.m_20329_(ride);
                        }
                        return;
                    }
                }

                // Reached only when the rideable entity can't be created: the frog itself is
                // renamed, tagged aggresivefrogs_rideable, given speed base 0.275 and m_6210_ is
                // called after tagging.
                frog.m_6593_(Component.m_237115_("name.aggresivefrogs.rideable_frog").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
                frog.m_20340_(true);
                frog.m_20049_("aggresivefrogs_rideable");
                frog.m_6210_();

                if (frog.m_21051_(Attributes.f_22279_) != null) {
                    frog.m_21051_(Attributes.f_22279_).m_22100_(0.275);
                }
                frog.m_6710_(null);
                event.setCanceled(true);
            } else if (stack.m_150930_(Items.f_42450_) && !(frog instanceof RideableFrogEntity)) {
                // Saddling needs a tamed frog, fed to the threshold and not yet saddled; otherwise
                // the method returns without using the item or cancelling the event.
                CompoundTag data = frog.getPersistentData();
                if (!data.m_128471_("aggresivefrogs_tamed") || data.m_128451_("aggresivefrogs_tamed_slime") < ModConstants.TAMED_FROG_FEED_THRESHOLD || data.m_128471_("aggresivefrogs_tamed_saddled")) {
                    return;
                }

                if (!player.m_7500_()) {
                    stack.m_41774_(1);
                }

                // The persistent flag enables mounting; the aggresivefrogs_saddled tag is also
                // read by the conversion above.
                data.m_128379_("aggresivefrogs_tamed_saddled", true);
                // Show saddled visually
                frog.m_20049_("aggresivefrogs_saddled");
                if (frog.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123750_, frog.m_20185_(), frog.m_20186_() + frog.m_20206_() * 0.85, frog.m_20189_(), 6, 0.25, 0.2, 0.25, 0.01);
                }
                event.setCanceled(true);
            }
        }
    }

    /**
     * Main-hand right-click on a block of type Blocks.f_50680_ gives each living devourer frog
     * within 64 blocks of the block an 80-tick effect; the click itself carries on as usual.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().f_46443_) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        BlockState state = event.getLevel().m_8055_(event.getPos());
        // Off-hand clicks returned above, so each click is handled once.
        if (!state.m_60713_(Blocks.f_50680_)) return;

        // (intentionally do not cancel vanilla jukebox behavior)

        if (event.getLevel() instanceof ServerLevel sl) {
            double r = 64.0;
            AABB box = new AABB(event.getPos()).m_82400_(r);
            List<Frog> frogs = sl.m_6443_(Frog.class, box, f -> f.m_6084_() && (f instanceof DevourerFrogEntity));
            for (Frog f : frogs) {
                f.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 80, 0, true, false, true));
            }
        }
    }

    /**
     * Handles NATURAL frog spawns only. In the levels with key f_46429_ or the End they are
     * cancelled; elsewhere there is about a 50% chance of a second frog at the same spot,
     * finalized as an EVENT spawn so it is not doubled again.
     */
    @SubscribeEvent
    public void onLivingSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getEntity() instanceof Frog frog)) return;
        if (event.getSpawnType() == MobSpawnType.EVENT || event.getSpawnType() == MobSpawnType.CONVERSION) return;
        if (event.getSpawnType() != MobSpawnType.NATURAL) return;

        Level level = frog.m_9236_();
        if (level.m_46472_() == Level.f_46429_ || level.m_46472_() == Level.f_46430_) {
            event.setSpawnCancelled(true);
            event.setCanceled(true);
            return;
        }

        BlockPos pos = frog.m_20183_();
        isInSwampBiome(frog);
        // m_188501_ returns a float in [0, 1); values up to 0.5 return without an extra frog, so a
        // little over half the natural spawns get none.
        if (frog.m_217043_().m_188501_() <= 0.5f) return;

        if (!(level instanceof ServerLevel sl)) return;
        Frog extra = EntityType.f_217012_.m_20615_(sl);
        if (extra == null) return;
        extra.m_7678_(frog.m_20185_(), frog.m_20186_(), frog.m_20189_(), frog.m_146908_(), 0.0f);
        extra.m_6518_(sl, sl.m_6436_(pos), MobSpawnType.EVENT, null, null);
        sl.m_7967_(extra);
    }

    /**
     * Cancelling the fall event for rideable-tagged frogs removes fall handling for them,
     * including fall damage.
     */
    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Frog frog)) return;
        if (!frog.m_19880_().contains("aggresivefrogs_rideable")) return;
        event.setCanceled(true);
    }

    /**
     * Compares the biome key at the frog's block with the two keys onPlayerTick treats as swamp; a
     * biome without a key counts as not swamp.
     */
    private static boolean isInSwampBiome(Frog frog) {
        Level level = frog.m_9236_();
        BlockPos pos = frog.m_20183_();
        ResourceKey<Biome> biomeKey = level.m_204166_(pos).m_203543_().orElse(null);
        if (biomeKey == null) return false;
        return biomeKey == Biomes.f_48207_ || biomeKey == Biomes.f_220595_;
    }



    /**
     * The dot product of the player's look vector and the unit vector to the entity is the cosine
     * of the angle between them; below 0.15 means more than about 81°. Example: an entity directly
     * to the side (cos 0) counts as looked away from.
     */
    private static boolean isPlayerLookingAwayFromEntity(ServerPlayer player, Entity entity) {
        Vec3 look = player.m_20154_();
        Vec3 toEntity = entity.m_20182_().m_82546_(player.m_20182_());
        // An entity standing at the player's own position has no direction, so it counts as not
        // looked away from.
        if (toEntity.m_82556_() < 1.0e-4) return false;
        toEntity = toEntity.m_82541_();
        double dot = look.m_82526_(toEntity); // cos(theta)
        // If dot is low/negative, player is looking away
        return dot < 0.15; // ~90 degrees
    }

    /**
     * Progress on one door is stored in persistent data as a packed BlockPos long and a call
     * count. Switching to another door, or losing the target or the door, resets it and clears the
     * crack overlay. After ModConstants.DOOR_BREAK_TOTAL_TICKS calls, m_46953_ is called on the
     * door with true and the frog.
     */
    private static void tickDoorBreaking(Frog frog) {
        if (!(frog.m_9236_() instanceof ServerLevel serverLevel)) return;
        LivingEntity target = frog.m_5448_();
        if (target == null || !target.m_6084_()) {
            resetDoorBreaking(frog, serverLevel);
            return;
        }

        // The door is searched again on every call, so the frog must keep facing the same door for
        // the count to build.
        BlockPos doorPos = findDoorToBreak(frog);
        long stored = frog.getPersistentData().m_128454_("aggresivefrogs_door_break_pos");
        BlockPos storedPos = (stored != 0) ? BlockPos.m_122022_(stored) : null;

        if (doorPos == null) {
            resetDoorBreaking(frog, serverLevel);
            return;
        }

        // A different door, or none stored, restarts the count from 0 after clearing the old
        // overlay.
        if (storedPos == null || !storedPos.equals(doorPos)) {
            resetDoorBreaking(frog, serverLevel);
            frog.getPersistentData().m_128356_("aggresivefrogs_door_break_pos", doorPos.m_121878_());
            frog.getPersistentData().m_128405_("aggresivefrogs_door_break_ticks", 0);
        }

        int ticks = frog.getPersistentData().m_128451_("aggresivefrogs_door_break_ticks");
        ticks++;
        frog.getPersistentData().m_128405_("aggresivefrogs_door_break_ticks", ticks);

        // break progress over 40 calls, stage 0..9
        int stage = Math.min(9, (int) ((ticks / (float) ModConstants.DOOR_BREAK_TOTAL_TICKS) * 10.0f));
        // Stage maps progress onto 0..9 for the crack overlay. Example with a total of 40: call 10
        // gives (10 / 40) × 10 = 2.5, stage 2; call 40 would give 10, capped at 9.
        serverLevel.m_6801_(frog.m_19879_(), doorPos, stage);

        // -1 clears the overlay before the door goes, and both keys are reset so the next door
        // starts fresh.
        if (ticks >= ModConstants.DOOR_BREAK_TOTAL_TICKS) {
            serverLevel.m_6801_(frog.m_19879_(), doorPos, -1);
            serverLevel.m_46953_(doorPos, true, frog);
            frog.getPersistentData().m_128356_("aggresivefrogs_door_break_pos", 0L);
            frog.getPersistentData().m_128405_("aggresivefrogs_door_break_ticks", 0);
        }
    }

    /**
     * Clears the overlay at the stored position, if one is stored, then zeroes both keys.
     */
    private static void resetDoorBreaking(Frog frog, ServerLevel serverLevel) {
        long stored = frog.getPersistentData().m_128454_("aggresivefrogs_door_break_pos");
        if (stored != 0) {
            BlockPos pos = BlockPos.m_122022_(stored);
            serverLevel.m_6801_(frog.m_19879_(), pos, -1);
        }
        frog.getPersistentData().m_128356_("aggresivefrogs_door_break_pos", 0L);
        frog.getPersistentData().m_128405_("aggresivefrogs_door_break_ticks", 0);
    }

    /**
     * Looks 1.2 blocks toward the target on the horizontal plane and checks that block and the one
     * above it, then the frog's own block and the one above, returning the first door that isn't
     * of type Blocks.f_50166_. A target straight above or below gives no direction and no door.
     */
    private static BlockPos findDoorToBreak(Frog frog) {
        LivingEntity target = frog.m_5448_();
        if (target == null) return null;

        Vec3 to = target.m_20182_().m_82546_(frog.m_20182_());
        Vec3 dir = new Vec3(to.f_82479_, 0.0, to.f_82481_);
        if (dir.m_82556_() < 1.0e-4) return null;
        dir = dir.m_82541_();

        BlockPos base = frog.m_20183_();
        // m_274561_ rounds the probe point down to a block position at the frog's feet height.
        BlockPos front = BlockPos.m_274561_(frog.m_20185_() + dir.f_82479_ * 1.2, frog.m_20186_(), frog.m_20189_() + dir.f_82481_ * 1.2);

        // Check the front tile and the frog's own tile (+ head) for doors
        BlockPos[] candidates = new BlockPos[] { front, front.m_7494_(), base, base.m_7494_() };
        for (BlockPos p : candidates) {
            BlockState st = frog.m_9236_().m_8055_(p);
            if (st.m_60734_() instanceof DoorBlock) {
                // Any door except iron doors can be broken
                if (!st.m_60713_(Blocks.f_50166_)) return p;
            }
        }
        return null;
    }

    /**
     * Melee goal that won't start or continue while the frog's stare counter is positive, and
     * whose attack interval is 40 ticks.
     */
    private static final class FrogMeleeAttackGoal extends MeleeAttackGoal {
        private FrogMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
        }

        /**
         * Persistent data is read on every check, so starting a stare blocks the attack on the
         * very next goal update.
         */
        @Override
        public boolean m_8036_() {
            if (this.f_25540_ instanceof Frog frog) {
                if (frog.getPersistentData().m_128451_("aggresivefrogs_stare_ticks") > 0) return false;
            }
            return super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            if (this.f_25540_ instanceof Frog frog) {
                if (frog.getPersistentData().m_128451_("aggresivefrogs_stare_ticks") > 0) return false;
            }
            return super.m_8045_();
        }

        @Override
        protected int m_25566_() {
            // Frog melee attack every 2 seconds
            return 40;
        }
    }

    private static final class FrogMoveTowardsTargetGoal extends MoveTowardsTargetGoal {
        private FrogMoveTowardsTargetGoal(PathfinderMob mob, double speedModifier, float within) {
            super(mob, speedModifier, within);
        }
    }

    /**
     * Chases the current target with MOVE and LOOK flags, asking the navigator for a new path
     * every fifth goal tick, and stops when the target is gone, dead, creative or spectator.
     */
    private static final class FrogSmartChaseGoal extends Goal {
        private final PathfinderMob mob;
        private final double speed;
        private int repathTicks;

        private FrogSmartChaseGoal(PathfinderMob mob, double speed) {
            this.mob = mob;
            this.speed = speed;
            this.repathTicks = 0;
            // Claiming both flags keeps other goals that need movement or looking from running
            // alongside it.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity t = mob.m_5448_();
            if (t == null || !t.m_6084_()) return false;
            if (t instanceof Player p) {
                if (p.m_7500_() || p.m_5833_()) return false;
            }
            return true;
        }

        /**
         * Continuing uses the same test as starting.
         */
        @Override
        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public void m_8056_() {
            // Resetting to 0 makes the first goal tick after start path immediately.
            this.repathTicks = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity t = mob.m_5448_();
            if (t == null) return;

            // Look and move quickly toward target
            mob.m_21563_().m_24960_(t, 30.0f, 30.0f);

            // Post-decrement: 0 passes and resets to 4, then 4, 3, 2 and 1 fail as they count
            // down, so a new path is requested every 5 goal ticks.
            if (repathTicks-- <= 0) {
                repathTicks = 4;
                mob.m_21573_().m_5624_(t, speed);
            }
        }
    }

    /**
     * Targets the living, non-creative, non-spectator server player with the lowest current health
     * within the follow range. Below Y 0 in that level a player qualifies only while looking away
     * from the frog, and stops qualifying once they look back.
     */
    private static final class FrogLowestHpPlayerTargetGoal extends TargetGoal {
        private final PathfinderMob mob;
        private Player chosen;

        private FrogLowestHpPlayerTargetGoal(PathfinderMob mob) {
            super(mob, false);
            this.mob = mob;
        }

        @Override
        public boolean m_8036_() {
            // Follow range comes from attribute f_22277_, with
            // ModConstants.NORMAL_FROG_FOLLOW_RANGE_BASE when the frog lacks it.
            double range = mob.m_21051_(Attributes.f_22277_) != null ? mob.m_21051_(Attributes.f_22277_).m_22135_() : ModConstants.NORMAL_FROG_FOLLOW_RANGE_BASE;
            boolean mineContext = mob.m_9236_().m_46472_() == Level.f_46428_ && mob.m_20186_() < 0.0;
            List<Player> players = mob.m_9236_().m_6443_(Player.class, mob.m_20191_().m_82400_(range), p -> {
                if (!p.m_6084_() || p.m_5833_() || p.m_7500_()) return false;
                if (p instanceof ServerPlayer sp) {
                    if (!mineContext) return true;
                    // Mine-only: only target the player looking away
                    return isPlayerLookingAwayFromEntity(sp, mob);
                }
                return false;
            });
            if (players.isEmpty()) return false;

            // Ties are settled by a coin flip per tied player: with three tied, the last wins 50%
            // of the time and each of the first two 25%.
            Player best = null;
            float bestHp = Float.MAX_VALUE;
            for (Player p : players) {
                float hp = p.m_21223_();
                if (best == null || hp < bestHp) {
                    best = p;
                    bestHp = hp;
                } else if (hp == bestHp) {
                    // tie-breaker: random
                    if (mob.m_217043_().m_188499_()) {
                        best = p;
                    }
                }
            }
            this.chosen = best;
            return chosen != null;
        }

        /**
         * The chosen player becomes the mob's target before the base start runs.
         */
        @Override
        public void m_8056_() {
            mob.m_6710_(chosen);
            super.m_8056_();
        }

        /**
         * Keeps the target while it stays a living, non-creative, non-spectator player inside the
         * follow range, compared squared, and, below Y 0, while the player looks away.
         */
        @Override
        public boolean m_8045_() {
            LivingEntity t = mob.m_5448_();
            if (!(t instanceof Player p)) return false;
            if (!p.m_6084_() || p.m_5833_() || p.m_7500_()) return false;
            boolean mineContext = mob.m_9236_().m_46472_() == Level.f_46428_ && mob.m_20186_() < 0.0;
            if (p instanceof ServerPlayer sp && mineContext && !isPlayerLookingAwayFromEntity(sp, mob)) return false;
            double range = mob.m_21051_(Attributes.f_22277_) != null ? mob.m_21051_(Attributes.f_22277_).m_22135_() : ModConstants.NORMAL_FROG_FOLLOW_RANGE_BASE;
            return mob.m_20280_(p) <= range * range;
        }
    }

    /**
     * Calls the level's m_8586_ and, when that returns an object, tries four no-argument method
     * names by reflection in order, returning the first result that is a BlockPos. Any lookup or
     * invocation failure is swallowed, so callers get null and use their own fallback position.
     */
    private static BlockPos findExitPortalPos(ServerLevel level) {
        if (level == null) return null;
        try {
            Object fight = level.m_8586_();
            if (fight == null) return null;
            String[] methods = new String[]{"getExitPortalLocation", "getExitPortalPos", "getExitPortal", "getPortalLocation"};
            for (String m : methods) {
                try {
                    Method mm = fight.getClass().getMethod(m);
                    Object res = mm.invoke(fight);
                    if (res instanceof BlockPos bp) return bp;
                } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}
        return null;
    }

    /**
     * Ticks to mm:ss at 20 per second, dropping partial seconds: 24000 gives "20:00" and 1219
     * gives "01:00". Minutes are not capped at 59.
     */
    private static String formatTicks(int ticks) {
        int sec = ticks / 20;
        int m = sec / 60;
        int s = sec % 60;
        return String.format("%02d:%02d", m, s);
    }

    // --- Drops / loot ---

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        // Drops happen only for deaths credited to a player: the King Frog adds a talisman on a
        // 1-in-10 roll, and other frogs except weak ones add the guide book on a 1-in-10 roll.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof Player)) return;

        // King Frog: 10% Frog Talisman drop
        if (event.getEntity() instanceof KingFrogEntity boss) {
            if (boss.m_217043_().m_188503_(10) != 0) return;
            ItemStack talisman = new ItemStack(ModItems.FROGS_TALISMAN.get());
            event.getDrops().add(new ItemEntity(boss.m_9236_(), boss.m_20185_(), boss.m_20186_() + 0.35, boss.m_20189_(), talisman));
            return;
        }

        // Regular frogs: 10% spawn guide drop
        if (event.getEntity() instanceof Frog frog) {
            if (frog instanceof WeakFrogEntity) return; // do NOT drop from weak frog
            if (frog.m_217043_().m_188503_(10) != 0) return;
            ItemStack book = createBossSummonGuide();
            event.getDrops().add(new ItemEntity(frog.m_9236_(), frog.m_20185_(), frog.m_20186_() + 0.35, frog.m_20189_(), book));
            return;
        }

    }

    /**
     * Builds a written book by hand: title, author and a pages list whose entries are JSON text
     * from translation keys, so each client shows the pages in its own language.
     */
    private static ItemStack createBossSummonGuide() {
        ItemStack book = new ItemStack(Items.f_42615_); // WRITTEN_BOOK
        CompoundTag tag = book.m_41784_();
        // These show as the real title/author in inventory, and remain after dropping.
        tag.m_128359_("title", "Evil Frogs");
        tag.m_128359_("author", "Evil Frogs");

        ListTag pages = new ListTag();
        // Each page is serialized to a JSON string and stored as a StringTag, the form the book's
        // pages list holds.
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237115_("book.aggresivefrogs.boss_guide.page1"))));
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237115_("book.aggresivefrogs.boss_guide.page2"))));
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237115_("book.aggresivefrogs.boss_guide.page3"))));
        tag.m_128365_("pages", pages);
        return book;
    }


    // Remaining End portal lock ticks per End level
    private static final java.util.Map<ServerLevel, Integer> END_PORTAL_LOCK_TICKS = new java.util.HashMap<>();

    // Track the 2-line hologram above The End exit portal during lock
    private static final java.util.Map<ServerLevel, net.minecraft.world.entity.decoration.ArmorStand> END_PORTAL_LOCK_HOLOGRAM_LINE1 = new java.util.HashMap<>();
    private static final java.util.Map<ServerLevel, net.minecraft.world.entity.decoration.ArmorStand> END_PORTAL_LOCK_HOLOGRAM_LINE2 = new java.util.HashMap<>();
    // Gateway lock hologram (shown above a found Gateway block)
    private static final java.util.Map<ServerLevel, net.minecraft.core.BlockPos> END_GATEWAY_LOCK_POS = new java.util.HashMap<>();
    /**
     * Gateway stands are created only after a gateway position has been found; they are removed
     * together with the portal stands.
     */
    private static final java.util.Map<ServerLevel, net.minecraft.world.entity.decoration.ArmorStand> END_GATEWAY_LOCK_HOLOGRAM_LINE1 = new java.util.HashMap<>();
    private static final java.util.Map<ServerLevel, net.minecraft.world.entity.decoration.ArmorStand> END_GATEWAY_LOCK_HOLOGRAM_LINE2 = new java.util.HashMap<>();

    // Boss bar for The End portal lock timer
    private static final java.util.Map<ServerLevel, ServerBossEvent> END_PORTAL_LOCK_BOSSBAR = new java.util.HashMap<>();

    /**
     * Cancels every dimension change of a player who is in the End while it is locked, and shows
     * the locked message.
     */
    @SubscribeEvent
    public void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (!(sp.m_9236_() instanceof ServerLevel sl)) return;
        if (sl.m_46472_() != Level.f_46430_) return;
        if (!isEndPortalLocked(sl)) return;

        // Cancel travel out of The End while the portal is locked
        event.setCanceled(true);
        sp.m_5661_(Component.m_237113_("Портал заблокирован").m_130940_(ChatFormatting.RED), true);
    }

    /**
     * Teleports of a player touching portal or gateway blocks in the locked End are cancelled, and
     * the player is moved to an open spot near the exit portal instead, with velocity zeroed.
     */
    @SubscribeEvent
    public void onEntityTeleport(EntityTeleportEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (!(sp.m_9236_() instanceof ServerLevel sl)) return;
        if (sl.m_46472_() != Level.f_46430_) return;
        if (!isEndPortalLocked(sl)) return;
        if (!isInEndPortalOrGateway(sl, sp)) return;

        event.setCanceled(true);
        sp.m_5661_(Component.m_237113_("Портал заблокирован").m_130940_(ChatFormatting.RED), true);
        net.minecraft.core.BlockPos portal = findExitPortalPos(sl);
        net.minecraft.world.phys.Vec3 eject = findSafeEjectPos(sl, (portal != null ? portal : sp.m_20183_()), sp);
        // The move stays in the same level with the player's current yaw and pitch.
        sp.m_8999_(sl, eject.f_82479_, eject.f_82480_, eject.f_82481_, sp.m_146908_(), sp.m_146909_());
        sp.m_20334_(0,0,0);
        sp.f_19812_ = true;
    }


    /**
     * While the End is locked, every respawning player, wherever they died, is moved to (0.5, 65,
     * 0.5) in the End with velocity zeroed.
     */
    @SubscribeEvent
    public void onPlayerRespawn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        // While the End portal is locked, respawning players are sent back into The End.
        if (sp.m_20194_() == null) return;
        ServerLevel sl = sp.m_20194_().m_129880_(Level.f_46430_);
        if (sl == null) return;
        if (!isEndPortalLocked(sl)) return;

        // Place them above the End's center.
        sp.m_8999_(sl, 0.5, 65.0, 0.5, sp.m_146908_(), sp.m_146909_());
        sp.m_20334_(0, 0, 0);
        sp.f_19812_ = true;
    }

    /**
     * Only the presence of the entry counts, not its value. The lock therefore holds after the
     * countdown reaches zero, until the King Frog dies or the dragon-timed countdown ends and
     * removes the entry.
     */
    private static boolean isEndPortalLocked(ServerLevel level) {
        return END_PORTAL_LOCK_TICKS.get(level) != null;
    }

    /**
     * Called on each player tick in the locked End; a player touching portal or gateway blocks
     * gets the message and is moved to the eject spot, as in onEntityTeleport.
     */
    private static void handleEndPortalLockPlayer(ServerLevel level, ServerPlayer sp) {
        if (!isInEndPortalOrGateway(level, sp)) return;
        sp.m_5661_(Component.m_237113_("Портал заблокирован").m_130940_(ChatFormatting.RED), true);
        net.minecraft.core.BlockPos portal = findExitPortalPos(level);
        net.minecraft.world.phys.Vec3 eject = findSafeEjectPos(level, (portal != null ? portal : sp.m_20183_()), sp);
        sp.m_8999_(level, eject.f_82479_, eject.f_82480_, eject.f_82481_, sp.m_146908_(), sp.m_146909_());
        sp.m_20334_(0,0,0);
        sp.f_19812_ = true;
    }

    /**
     * Searches upward from two blocks above the anchor, layer by layer (dy 0..4), across a 9 × 9
     * square, for a spot where m_46859_ holds for the block and the one above and the block below
     * fails m_60795_; returns its bottom center. Lower layers are tried first, so the result is at
     * most 6 above the anchor.
     */
    private static net.minecraft.world.phys.Vec3 findSafeEjectPos(ServerLevel level, net.minecraft.core.BlockPos around, ServerPlayer sp) {
        if (around == null) around = sp.m_20183_();
        net.minecraft.core.BlockPos base = around.m_6630_(2);
        // scan small area upward for 2 blocks of air, and solid ground below
        net.minecraft.core.BlockPos.MutableBlockPos mp = new net.minecraft.core.BlockPos.MutableBlockPos();
        int r = 4;
        for (int dy = 0; dy <= 4; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    mp.m_122178_(base.m_123341_()+dx, base.m_123342_()+dy, base.m_123343_()+dz);
                    // The checks run cheapest-first so most blocked spots are skipped after one
                    // read.
                    if (!level.m_46859_(mp)) continue;
                    if (!level.m_46859_(mp.m_7494_())) continue;
                    net.minecraft.core.BlockPos below = mp.m_7495_();
                    if (level.m_8055_(below).m_60795_()) continue;
                    return new net.minecraft.world.phys.Vec3(mp.m_123341_() + 0.5, mp.m_123342_(), mp.m_123343_() + 0.5);
                }
            }
        }
        // fallback: exact base
        return new net.minecraft.world.phys.Vec3(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 0.5);
    }

    /**
     * Tests every block cell overlapping the player's box grown by 0.05 on each side for either of
     * two block types; the margin also catches a player standing right at a portal's edge.
     */
    private static boolean isInEndPortalOrGateway(ServerLevel level, ServerPlayer sp) {
        if (level == null || sp == null) return false;
        net.minecraft.world.phys.AABB box = sp.m_20191_().m_82400_(0.05);
        int minX = (int)Math.floor(box.f_82288_);
        int maxX = (int)Math.floor(box.f_82291_);
        int minY = (int)Math.floor(box.f_82289_);
        int maxY = (int)Math.floor(box.f_82292_);
        int minZ = (int)Math.floor(box.f_82290_);
        int maxZ = (int)Math.floor(box.f_82293_);
        net.minecraft.core.BlockPos.MutableBlockPos mp = new net.minecraft.core.BlockPos.MutableBlockPos();
        for (int x=minX;x<=maxX;x++) for (int y=minY;y<=maxY;y++) for (int z=minZ;z<=maxZ;z++) {
            mp.m_122178_(x,y,z);
            net.minecraft.world.level.block.state.BlockState s = level.m_8055_(mp);
            if (s.m_60713_(net.minecraft.world.level.block.Blocks.f_50257_) || s.m_60713_(net.minecraft.world.level.block.Blocks.f_50446_)) return true;
        }
        return false;
    }



    /**
     * Per tick while a lock entry exists: counts down to 0 and stays there, refreshes the red bar
     * for the level's players, and keeps two-line holograms at a fixed spot and above one gateway.
     * The text switches from a countdown to the kill-the-boss message once the count reaches 0.
     */
    private static void tickEndPortalLock(ServerLevel level) {
        Integer tObj = END_PORTAL_LOCK_TICKS.get(level);
        if (tObj == null) return;
        int t = tObj;

        // The count stops at 0 and the entry is kept, which is what keeps the lock on after the
        // countdown.
        if (t > 0) {
            t--;
            END_PORTAL_LOCK_TICKS.put(level, t);
        }

        // Portal anchor
        BlockPos portal = findExitPortalPos(level);
        // The anchor is used only as the center of the gateway search; the portal hologram sits at
        // fixed coordinates.
        if (portal == null) portal = BlockPos.f_121853_; // fall back to the world origin

        // Bossbar RED
        ServerBossEvent bb = END_PORTAL_LOCK_BOSSBAR.computeIfAbsent(level, l -> new ServerBossEvent(Component.m_237113_(""), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS));
        // The level's players are added to the bar on every tick, so players arriving in the End
        // start seeing it.
        for (ServerPlayer sp : level.m_6907_()) bb.m_6543_(sp);
        // Math.max keeps the shown time from going negative.
        String time = formatTicks(Math.max(0, t));
        if (t > 0) {
            bb.m_6456_(Component.m_237113_("Босс прибудет через: " + time).m_130940_(ChatFormatting.RED));
        } else {
            bb.m_6456_(Component.m_237113_("Портал заблокирован пока Король Жаб не убит").m_130940_(ChatFormatting.RED));
        }
        // Bar fill is the share of DRAGON_BOSS_DELAY_TICKS left: 12000 left shows half, and 0
        // shows empty.
        bb.m_142711_(t <= 0 ? 0.0f : Math.min(1.0f, t / (float) DRAGON_BOSS_DELAY_TICKS));
        bb.m_8321_(true);

        // 2-line hologram above portal
        double hx = 0.5;
        // The portal hologram stands at (0.5, 67, 0.5) whatever anchor was found.
        double hy = 67.0;
        double hz = 0.5;

        ArmorStand stand1 = END_PORTAL_LOCK_HOLOGRAM_LINE1.get(level);
        ArmorStand stand2 = END_PORTAL_LOCK_HOLOGRAM_LINE2.get(level);
        // Both stands are recreated together when either is missing or removed, so the two lines
        // stay a matched pair.
        if (stand1 == null || stand1.m_213877_() || stand2 == null || stand2.m_213877_()) {
            if (stand1 != null && !stand1.m_213877_()) stand1.m_146870_();
            if (stand2 != null && !stand2.m_213877_()) stand2.m_146870_();
            stand1 = new ArmorStand(net.minecraft.world.entity.EntityType.f_20529_, level);
            stand2 = new ArmorStand(net.minecraft.world.entity.EntityType.f_20529_, level);
            for (ArmorStand s : new ArmorStand[]{stand1, stand2}) {
                s.m_6842_(true);
                s.m_20242_(true);
                s.m_20331_(true);
                s.m_20340_(true);
                level.m_7967_(s);
            }
            END_PORTAL_LOCK_HOLOGRAM_LINE1.put(level, stand1);
            END_PORTAL_LOCK_HOLOGRAM_LINE2.put(level, stand2);
        }
        // The second line sits 0.28 below the first; both are repositioned and renamed on every
        // tick.
        stand1.m_6021_(hx, hy, hz);
        stand2.m_6021_(hx, hy - 0.28, hz);
        stand1.m_6593_(Component.m_237113_("Портал заблокирован").m_130940_(ChatFormatting.RED));
        if (t > 0) {
            stand2.m_6593_(Component.m_237113_("Жаба придет через: " + time).m_130940_(ChatFormatting.RED));
        } else {
            stand2.m_6593_(Component.m_237113_("Убей Короля Жаб, чтобы открыть портал").m_130940_(ChatFormatting.RED));
        }

        // 2-line hologram above an End gateway
        BlockPos gatewayPos = END_GATEWAY_LOCK_POS.get(level);
        // A cached gateway is kept while the block there is still a gateway; otherwise a search
        // covering 193 × 193 columns and 13 layers around the anchor runs until the first hit.
        // With no gateway present the search runs again on every tick.
        if (gatewayPos == null || !level.m_8055_(gatewayPos).m_60713_(Blocks.f_50446_)) {
            // Find a gateway within 96 blocks of the exit portal (same dimension only)
            gatewayPos = null;
            // With r = 96 each axis covers 193 positions, and the dy loop spans 13 layers.
            int r = 96;
            BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
            for (int dx = -r; dx <= r && gatewayPos == null; dx++) {
                for (int dz = -r; dz <= r && gatewayPos == null; dz++) {
                    for (int dy = -6; dy <= 6; dy++) {
                        mp.m_122178_(portal.m_123341_() + dx, portal.m_123342_() + dy, portal.m_123343_() + dz);
                        // The mutable position is copied before it is cached, and the outer loops
                        // stop once gatewayPos is set.
                        if (level.m_8055_(mp).m_60713_(Blocks.f_50446_)) { gatewayPos = mp.m_7949_(); break; }
                    }
                }
            }
            // Only a found position is cached; a failed search leaves no entry, so the next tick
            // searches again.
            if (gatewayPos != null) END_GATEWAY_LOCK_POS.put(level, gatewayPos);
        }

        if (gatewayPos != null) {
            // Place above the gateway block, centered
            double gx = gatewayPos.m_123341_() + 0.5;
            // The gateway stands sit 3.6 above the gateway block, centered, with the same 0.28
            // spacing as the portal lines.
            double gy = gatewayPos.m_123342_() + 3.6;
            double gz = gatewayPos.m_123343_() + 0.5;

            ArmorStand g1 = END_GATEWAY_LOCK_HOLOGRAM_LINE1.get(level);
            ArmorStand g2 = END_GATEWAY_LOCK_HOLOGRAM_LINE2.get(level);
            if (g1 == null || g1.m_213877_() || g2 == null || g2.m_213877_()) {
                if (g1 != null && !g1.m_213877_()) g1.m_146870_();
                if (g2 != null && !g2.m_213877_()) g2.m_146870_();
                g1 = new ArmorStand(net.minecraft.world.entity.EntityType.f_20529_, level);
                g2 = new ArmorStand(net.minecraft.world.entity.EntityType.f_20529_, level);
                for (ArmorStand s : new ArmorStand[]{g1, g2}) {
                    s.m_6842_(true);
                    s.m_20242_(true);
                    s.m_20331_(true);
                    s.m_20340_(true);
                    level.m_7967_(s);
                }
                END_GATEWAY_LOCK_HOLOGRAM_LINE1.put(level, g1);
                END_GATEWAY_LOCK_HOLOGRAM_LINE2.put(level, g2);
            }

            g1.m_6021_(gx, gy, gz);
            g2.m_6021_(gx, gy - 0.28, gz);
            g1.m_6593_(Component.m_237113_("Портал заблокирован").m_130940_(ChatFormatting.RED));
            if (t > 0) {
                g2.m_6593_(Component.m_237113_("Жаба придет через: " + time).m_130940_(ChatFormatting.RED));
            } else {
                g2.m_6593_(Component.m_237113_("Убей Короля Жаб, чтобы открыть портал").m_130940_(ChatFormatting.RED));
            }
        }

    }

    private static int findExitPortalTopBedrockY(ServerLevel level, BlockPos portal) {
        if (level == null || portal == null) return portal != null ? portal.m_123342_() : 64;
        int bestY = portal.m_123342_();
        // Look around the portal for bedrock and take its highest Y
        int r = 4;
        net.minecraft.core.BlockPos.MutableBlockPos mp = new net.minecraft.core.BlockPos.MutableBlockPos();
        for (int dx=-r; dx<=r; dx++) for (int dz=-r; dz<=r; dz++) for (int dy=0; dy<=16; dy++) {
            mp.m_122178_(portal.m_123341_()+dx, portal.m_123342_()+dy, portal.m_123343_()+dz);
            if (level.m_8055_(mp).m_60713_(Blocks.f_50752_)) {
                bestY = Math.max(bestY, mp.m_123342_());
            }
        }
        return bestY;
    }
}
