// Stand-in for Forge's NetworkRegistry, written for this mod's tests and example; not the host's code.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new HashMap<>();

    /** Host side: the channel made under this name. */
    public static SimpleChannel getChannel(ResourceLocation name) {
        return CHANNELS.get(name);
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        /**
         * The version supplier and both acceptance predicates are ignored here; Forge keeps them
         * and compares protocol versions when a client connects.
         */
        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            return this;
        }

        public SimpleChannel simpleChannel() {
            SimpleChannel channel = new SimpleChannel(name);
            CHANNELS.put(name, channel);
            return channel;
        }
    }
}
