// Stand-in for Forge's NetworkHooks, written for this mod's tests and example; not the host's code.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int nextContainerId = 1;

    /**
     * The server's menu from the provider; the client's from the menu type's factory, fed the
     * extra bytes; then the screen registered for that menu type opens.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int id = nextContainerId++;
        AbstractContainerMenu server = provider.m_7208_(id, player.getInventory(), player);
        if (server == null) return;
        player.containerMenu = server;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buf);
        AbstractContainerMenu client = server.getType().create(id, player.getInventory(), buf);
        MenuScreens.open(server.getType(), client, player.getInventory(), provider.m_5446_());
    }
}
