// Stand-in for Minecraft's Level, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Blocks by position (air where nothing was set), block entities, entities by id and UUID, a game
 * time, a biome per position and a random source. What the mod sends out that nothing here keeps
 * (sounds, particles, explosions, break progress, game events) is recorded for tests to read.
 */
public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create("dimension", "overworld");
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create("dimension", "the_nether");
    public static final ResourceKey<Level> f_46430_ = ResourceKey.create("dimension", "the_end");

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    public record Particles(ParticleOptions type, double x, double y, double z, int count) {}

    public record Explosion(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {}

    /**
     * Fixed false here, so every level acts as the server side; Minecraft sets it per level.
     */
    public final boolean f_46443_ = false;

    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private RandomSource random = RandomSource.create(0L);
    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, ResourceKey<Biome>> biomes = new HashMap<>();
    private ResourceKey<Biome> defaultBiome = Biomes.PLAINS;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected final List<ServerPlayer> players = new ArrayList<>();

    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particles> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<GameEvent> gameEvents = new ArrayList<>();
    /** Breaker entity id to the position and stage of the block it is breaking. */
    public final Map<Integer, Map.Entry<BlockPos, Integer>> breakProgress = new HashMap<>();

    protected Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }

    public RandomSource m_213780_() {
        return random;
    }

    /** Host side: fixes the dice of this level and of every entity made in it from now on. */
    public void setRandom(RandomSource random) {
        this.random = random;
    }

    /**
     * A new DifficultyInstance with no arguments for any position; Minecraft derives it from the
     * world difficulty, the time and the chunk's inhabited time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    // --- blocks ---

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    /**
     * Always returns true and makes no neighbour updates; Minecraft returns false when the state
     * is unchanged or the position is outside the build height.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        BlockPos key = pos.m_7949_();
        if (state.m_60795_()) blocks.remove(key);
        else blocks.put(key, state);
        return true;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /**
     * dropBlock and breaker are ignored, so no items drop and no break effect or game event is
     * made, unlike Minecraft.
     */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        if (m_8055_(pos).m_60795_()) return false;
        m_46597_(pos, Blocks.f_50016_.m_49966_());
        blockEntities.remove(pos);
        return true;
    }

    public void m_6801_(int breakerId, BlockPos pos, int stage) {
        if (stage < 0 || stage >= 10) breakProgress.remove(breakerId);
        else breakProgress.put(breakerId, Map.entry(pos.m_7949_(), stage));
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockPos pos, BlockEntity entity) {
        blockEntities.put(pos.m_7949_(), entity);
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return Holder.direct(new Biome(), biomes.getOrDefault(pos, defaultBiome));
    }

    public void setBiome(BlockPos pos, ResourceKey<Biome> biome) {
        biomes.put(pos.m_7949_(), biome);
    }

    /** The biome of every position not set one by one. */
    public void setDefaultBiome(ResourceKey<Biome> biome) {
        this.defaultBiome = biome;
    }

    // --- entities ---

    /** Posts EntityJoinLevelEvent; unless cancelled the entity is added and seen by the players. */
    public boolean m_7967_(Entity entity) {
        return join(entity, false);
    }

    /** Host side: an entity loaded with its chunk joins the level, as m_7967_ but loaded from disk. */
    public boolean loadEntity(Entity entity) {
        return join(entity, true);
    }

    private boolean join(Entity entity, boolean loadedFromDisk) {
        if (entity.m_213877_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) return false;
        if (entity.m_213877_()) return false;
        // An entity whose id is already present replaces the old one and a repeated UUID is not
        // refused; Minecraft refuses an entity whose UUID is already in the level.
        entities.put(entity.m_19879_(), entity);
        if (entity instanceof ServerPlayer sp) {
            players.add(sp);
            for (Entity e : entities.values()) if (e != sp) e.m_6457_(sp);
        } else {
            for (ServerPlayer p : players) entity.m_6457_(p);
        }
        return true;
    }

    /** Host side: takes an entity out; the players stop seeing it. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.m_19879_()) == null) return;
        if (entity instanceof ServerPlayer sp) {
            players.remove(sp);
            for (Entity e : entities.values()) e.m_6452_(sp);
        } else {
            for (ServerPlayer p : players) entity.m_6452_(p);
        }
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public Entity getEntityByUuid(UUID id) {
        for (Entity e : entities.values()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (!type.isInstance(e) || e.m_213877_() || !e.m_20191_().m_82381_(box)) continue;
            T t = type.cast(e);
            if (filter.test(t)) out.add(t);
        }
        return out;
    }

    /**
     * Skips the entity itself and players not alive; Minecraft's version filters out only
     * spectators and can return the entity itself.
     */
    public Player m_45930_(Entity from, double maxDistance) {
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (ServerPlayer p : players) {
            if (p == from || p.m_5833_() || !p.m_6084_()) continue;
            double d = p.m_20280_(from);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestD) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }

    public <T extends LivingEntity> T m_45963_(Class<T> type, TargetingConditions conditions, LivingEntity looker,
                                               double x, double y, double z, AABB box) {
        T best = null;
        double bestD = Double.MAX_VALUE;
        for (T e : m_6443_(type, box, e -> conditions.test(looker, e))) {
            double d = e.m_20275_(x, y, z);
            if (d < bestD) {
                best = e;
                bestD = d;
            }
        }
        return best;
    }

    // --- what is sent out ---

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * except is ignored and each sound is recorded once, while Minecraft sends it to every nearby
     * player other than except.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch));
    }

    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(new Explosion(source, x, y, z, radius, interaction));
    }

    public void recordGameEvent(GameEvent event, Entity source) {
        gameEvents.add(event);
    }

    // --- ticking ---

    /** Game time +1, then every entity in the level ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities.values())) {
            if (!e.m_213877_()) e.tick();
        }
    }
}
