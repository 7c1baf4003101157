// Stand-in for Minecraft's ServerGamePacketListenerImpl, written for this mod's tests and example; not the host's code.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** Records the packets sent to the player; a teleport moves the player. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }

    public List<Packet<?>> getSentPackets() {
        return sent;
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.m_7678_(x, y, z, yRot, xRot);
    }
}
