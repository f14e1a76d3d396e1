// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the event bus: listeners by priority, each for the event type its lambda or method takes (read with typetools, as Forge does).
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> consumer) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Failed to resolve the event type of " + consumer);
        }
        listeners.add(new Listener(priority, type, (Consumer<Event>) consumer));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public synchronized void unregister(Object object) {
        listeners.removeIf(listener -> listener.consumer == object);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> current;
        synchronized (this) {
            current = List.copyOf(listeners);
        }
        for (Listener listener : current) {
            if (listener.type.isInstance(event) && !event.isCanceled()) {
                listener.consumer.accept(event);
            }
        }
        return event.isCanceled();
    }

    /** How many listeners take this event type or one of its subtypes. */
    public synchronized long listenerCount(Class<? extends Event> type) {
        // Forge's event bus has no such count; only this stub offers it.
        return listeners.stream().filter(listener -> type.isAssignableFrom(listener.type)
                || listener.type.isAssignableFrom(type)).count();
    }
}
