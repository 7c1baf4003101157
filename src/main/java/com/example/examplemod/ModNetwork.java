/*
 * Creates the "aggresivefrogs:main" network channel with protocol "1" and registers its one
 * message, the rideable frog jump packet, with encode, decode and a handler run on the main
 * thread.
 */
package com.example.examplemod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("aggresivefrogs", "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(s -> PROTOCOL_VERSION.equals(s))
            .simpleChannel();

    private ModNetwork() {}

    public static void register() {
        // Ids count up from 0 in call order, so both sides must register the same messages in the
        // same order.
        int id = 0;
        CHANNEL.messageBuilder(RideableFrogJumpPacket.class, id++)
                .encoder(RideableFrogJumpPacket::encode)
                .decoder(RideableFrogJumpPacket::decode)
                .consumerMainThread(RideableFrogJumpPacket::handle)
                .add();
    }
}
