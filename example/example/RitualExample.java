/*
 * Builds a stone platform in the overworld, sets up the froglight ritual beside a player and has
 * the player place its last block, then finds the King Frog that appears and runs the server while
 * printing its ritual scale and the player's boss bars. The mod is loaded before the server is
 * created, so its registrations exist by the time blocks and entities are made.
 */
package example;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.KingFrogEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part, and no more: loads the mod on the stand-in host, lets a player finish the
 * froglight ritual next to them, runs 200 server ticks and prints what the mod did.
 */
public class RitualExample {
    public static void main(String[] args) {
        ModLoader.load(ExampleMod.class, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // The 21 by 21 platform at y 64 spans x and z from -10 to 10. It lies under the player at
        // y 65 and under the ritual blocks near x 6.
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) level.m_46597_(new BlockPos(x, 64, z), Blocks.STONE.m_49966_());
        }
        ServerPlayer player = server.addPlayer("Steve", level, 0.5, 65.0, 0.5);

        // A T of slime blocks along X, centre (6, 66, 0), with a froglight on each arm and the centre.
        BlockPos centre = new BlockPos(6, 66, 0);
        for (BlockPos p : new BlockPos[] { centre, centre.m_122024_(), centre.m_122029_(), centre.m_7495_() }) {
            level.m_46597_(p, Blocks.f_50374_.m_49966_());
        }
        level.m_46597_(centre.m_122024_().m_7494_(), Blocks.f_220859_.m_49966_());
        level.m_46597_(centre.m_7494_(), Blocks.f_220860_.m_49966_());
        System.out.println(player.getName() + " places the last froglight at " + centre.m_122029_().m_7494_());
        // Every earlier block was set directly on the level. This last one goes through the
        // player, and the search below expects a King Frog to exist right after it.
        player.placeBlock(centre.m_122029_().m_7494_(), Blocks.f_220861_.m_49966_());

        // Searches the box built from the centre position with m_82400_(8). If no King Frog is
        // found, the example stops with an IllegalStateException before any tick runs.
        KingFrogEntity king = level.m_6443_(KingFrogEntity.class, new AABB(centre).m_82400_(8), k -> true)
                .stream().findFirst().orElseThrow(() -> new IllegalStateException("no King Frog came"));
        System.out.printf("The King Frog arrives at (%.1f, %.1f, %.1f), ritual scale %.2f%n",
                king.m_20185_(), king.m_20186_(), king.m_20189_(), king.getRitualScale());
        printBars(player);

        // Printing every 40 ticks over 200 ticks gives five scale readings, at ticks 40, 80, 120,
        // 160 and 200, between the two boss bar printouts.
        for (int tick = 1; tick <= 200; tick++) {
            server.tick();
            if (tick % 40 == 0) System.out.printf("tick %3d: ritual scale %.2f%n", tick, king.getRitualScale());
        }
        printBars(player);
    }

    /**
     * Prints one line per boss bar the player holds: its name, colour, visibility and progress. It
     * prints nothing when the player holds none.
     */
    private static void printBars(ServerPlayer player) {
        for (ServerBossEvent bar : player.getBossBars()) {
            System.out.printf("  boss bar \"%s\" %s, %s, progress %.2f%n", bar.getName().getString(),
                    bar.getColor(), bar.isVisible() ? "shown" : "hidden", bar.getProgress());
        }
    }
}
