/*
 * A Bukkit event carrying a MatchResponse, which MatchListener forwards to the bot over Proton
 * under the subject response-request-start.
 */
package lv.side.events.response;

import lv.side.objects.MatchResponse;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ResponseArenaMatchEvent extends Event {

    /**
     * One static list serves every instance; Bukkit finds it through getHandlerList when listeners
     * register.
     */
    private static final HandlerList handlers = new HandlerList();

    private final MatchResponse response;

    public ResponseArenaMatchEvent(MatchResponse response) {
        this.response = response;
    }

    public MatchResponse getResponse() {
        return response;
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
