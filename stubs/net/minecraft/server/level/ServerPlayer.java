// Stand-in for Minecraft's ServerPlayer, written for this mod's tests and example; not the host's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.TickEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private final String name;
    private final List<ServerBossEvent> bossBars = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Host side: the boss bars this player is on. */
    public List<ServerBossEvent> getBossBars() {
        return bossBars;
    }

    /** Moves the player to a position in a level, which may be another one. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_9236_().removeEntity(this);
            setLevel(level);
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    /** Host side: a change of dimension (a portal, say); EntityTravelToDimensionEvent may cancel it. */
    public boolean changeDimension(ServerLevel destination, double x, double y, double z) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this))) return false;
        m_8999_(destination, x, y, z, m_146908_(), m_146909_());
        return true;
    }

    /** Host side: a teleport by command; EntityTeleportEvent may cancel it. */
    public boolean teleportByCommand(double x, double y, double z) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent(this))) return false;
        m_6021_(x, y, z);
        return true;
    }

    /** A player's tick posts PlayerTickEvent START and END around it. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public MinecraftServer m_20194_() {
        return ((ServerLevel) m_9236_()).getServer();
    }
}
