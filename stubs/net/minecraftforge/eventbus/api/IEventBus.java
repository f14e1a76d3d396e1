// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    /** Removes the listener added as this object. */
    void unregister(Object object);

    /** Posts the event to its listeners; true when it ends cancelled. */
    boolean post(Event event);
}
