/*
 * Carries a rider's input from client to server: the frog's entity id, how long jump has been
 * held, and the jump and descend flags. encode writes the two ints with m_130130_ and then two
 * booleans, and decode must read them back in that same order. handle defers the work through
 * enqueueWork. It acts only when the sender currently rides an entity with the given id and that
 * entity is a RideableFrogEntity. In that case it passes the flags to setFlyingInput and then asks
 * tryJumpFromRider to jump.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public final class RideableFrogJumpPacket {
    private final int entityId;
    private final int jumpHoldTicks;
    private final boolean jumpHeld;
    private final boolean descendHeld;

    public RideableFrogJumpPacket(int entityId, int jumpHoldTicks, boolean jumpHeld, boolean descendHeld) {
        this.entityId = entityId;
        this.jumpHoldTicks = jumpHoldTicks;
        this.jumpHeld = jumpHeld;
        this.descendHeld = descendHeld;
    }

    public static void encode(RideableFrogJumpPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130130_(msg.jumpHoldTicks);
        buf.writeBoolean(msg.jumpHeld);
        buf.writeBoolean(msg.descendHeld);
    }

    public static RideableFrogJumpPacket decode(FriendlyByteBuf buf) {
        return new RideableFrogJumpPacket(buf.m_130242_(), buf.m_130242_(), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(RideableFrogJumpPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            if (player.m_9236_() == null) return;
            if (player.m_20202_() == null) return;
            // A packet naming any entity other than the sender's current vehicle is dropped
            // without effect.
            if (player.m_20202_().m_19879_() != msg.entityId) return;

            if (player.m_20202_() instanceof RideableFrogEntity frog) {
                frog.setFlyingInput(msg.jumpHeld, msg.descendHeld, msg.jumpHoldTicks);
                frog.tryJumpFromRider(player, msg.jumpHoldTicks);
            }
        });
        ctx.setPacketHandled(true);
    }
}
