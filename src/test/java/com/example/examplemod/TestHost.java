package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Loads the mod once through the stand-in's loader and makes fresh servers for the tests. */
final class TestHost {
    private static boolean loaded;

    private TestHost() {
    }

    static synchronized void load() {
        if (!loaded) ModLoader.load(ExampleMod.class, Dist.CLIENT);
        loaded = true;
    }

    /** A loaded mod, a new server and a stone floor at y=63 from -16 to 16 in the level. */
    static MinecraftServer server(ServerLevel... floors) {
        load();
        MinecraftServer server = new MinecraftServer();
        floor(server.overworld(), 63);
        for (ServerLevel l : floors) floor(l, 63);
        return server;
    }

    static void floor(ServerLevel level, int y) {
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) level.m_46597_(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
        }
    }

    static ServerPlayer player(MinecraftServer server, ServerLevel level, double x, double y, double z) {
        return server.addPlayer("Player" + server.m_6846_().m_11314_().size(), level, x, y, z);
    }
}
