// Stand-in for Minecraft's MinecraftServer, written for this mod's tests and example; not the host's code.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Three levels and a player list. One tick: ServerTickEvent START, each level, ServerTickEvent END. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        this(0L);
    }

    /** Every level's random source starts from this seed. */
    public MinecraftServer(long seed) {
        for (ResourceKey<Level> key : new ResourceKey[] { Level.f_46428_, Level.f_46429_, Level.f_46430_ }) {
            ServerLevel level = new ServerLevel(this, key);
            level.setRandom(RandomSource.create(seed++));
            levels.put(key, level);
        }
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.f_46428_);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** Host side: a player joins in a level at a position. */
    public ServerPlayer addPlayer(String name, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_6034_(x, y, z);
        playerList.m_11314_().add(player);
        level.m_7967_(player);
        return player;
    }

    /** Host side: the player comes back to life at the overworld's spawn, then PlayerRespawnEvent. */
    public void respawn(ServerPlayer player) {
        ((ServerLevel) player.m_9236_()).removeEntity(player);
        player.revive();
        player.setLevel(overworld());
        player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        overworld().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void tick(int times) {
        for (int i = 0; i < times; i++) tick();
    }
}
