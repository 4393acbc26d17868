/*
 * A Bukkit event carrying a finished EventMatch. MatchListener uses that match as a key into
 * matchCache and ignores the event when no such key is cached.
 */
package lv.side.events.response;

import lv.side.objects.EventMatch;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ResponseMatchFinishedEvent extends Event {


    /**
     * One static list serves every instance; Bukkit finds it through getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();

    private final EventMatch match;

    public ResponseMatchFinishedEvent(EventMatch match) {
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
