package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Bukkit API: the handlers registered for one kind of event.
 */
public class HandlerList {

    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public void register(Consumer<Event> handler) {
        this.handlers.add(handler);
    }

    public List<Consumer<Event>> getRegisteredListeners() {
        return this.handlers;
    }
}
