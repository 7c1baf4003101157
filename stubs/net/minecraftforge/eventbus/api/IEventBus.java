// Stand-in for Forge's IEventBus, written for this mod's tests and example; not the host's code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object registers its @SubscribeEvent instance methods; a Class its static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls every listener whose parameter type is a supertype of the event's class; true if cancelled. */
    boolean post(Event event);
}
