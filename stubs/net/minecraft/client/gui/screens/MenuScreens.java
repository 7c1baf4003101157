// Stand-in for Minecraft's MenuScreens, written for this mod's tests and example; not the host's code.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** Screen factories by menu type. */
public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> CONSTRUCTORS = new HashMap<>();

    private MenuScreens() {
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        CONSTRUCTORS.put(type, constructor);
    }

    /**
     * Host side: builds the screen registered for the menu's type, sizes it 427x240, makes it the
     * open screen and returns it; null when nothing is registered for the type.
     */
    @SuppressWarnings("unchecked")
    public static Screen open(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor<AbstractContainerMenu, ?> constructor =
                (ScreenConstructor<AbstractContainerMenu, ?>) CONSTRUCTORS.get(type);
        if (constructor == null) return null;
        Screen screen = constructor.create(menu, inventory, title);
        screen.init(427, 240);
        Minecraft.m_91087_().setScreen(screen);
        return screen;
    }

    /** Host side: forgets every factory, for a fresh load. */
    public static void clear() {
        CONSTRUCTORS.clear();
    }
}
