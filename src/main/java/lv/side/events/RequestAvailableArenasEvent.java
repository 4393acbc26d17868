package lv.side.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Asks the arena plugin for its arenas. It answers with ResponseAvailableArenasEvent.
 */
public class RequestAvailableArenasEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    /**
     * Get all the handlers for this event
     * @return Event handler
     */
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
