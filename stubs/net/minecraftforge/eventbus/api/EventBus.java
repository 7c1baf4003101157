// Stand-in for Forge's event bus, written for this mod's tests and example; not the host's code.
// One class serves both the Forge bus and each mod bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            // Methods with other than one parameter are skipped silently here, whereas Forge's bus
            // throws when it registers such a method.
            if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1) continue;
            if (Modifier.isStatic(m.getModifiers()) != statics) continue;
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], e -> invoke(m, receiver, e)));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalArgumentException("cannot tell the event type of " + consumer);
        }
        listeners.add(new Listener(type, e -> ((Consumer<Event>) (Consumer<?>) consumer).accept(e)));
    }

    /** Host side: a listener for an event type given outright. */
    public <T extends Event> void addListener(Class<T> type, Consumer<T> consumer) {
        listeners.add(new Listener(type, e -> consumer.accept(type.cast(e))));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            // Listeners run in order of registration, even after one cancels the event; Forge
            // orders them by priority and skips cancelled events for listeners without
            // receiveCanceled.
            if (l.type().isInstance(event)) l.call().accept(event);
        }
        return event.isCanceled();
    }

    /** Host side: forgets every listener, for a fresh load. */
    public void clear() {
        listeners.clear();
    }
}
