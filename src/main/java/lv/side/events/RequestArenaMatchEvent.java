/*
 * A Bukkit event carrying one EventMatch as a request. Listeners read it through getMatch, and the
 * match reference is fixed at construction.
 */
package lv.side.events;

import lv.side.objects.EventMatch;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class RequestArenaMatchEvent extends Event {

    /**
     * One static list serves every instance; Bukkit finds it through getHandlerList when a
     * listener registers.
     */
    private static final HandlerList handlers = new HandlerList();

    private final EventMatch match;

    public RequestArenaMatchEvent(EventMatch match) {
        this.match = match;
    }

    public EventMatch getMatch() {
        return match;
    }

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
