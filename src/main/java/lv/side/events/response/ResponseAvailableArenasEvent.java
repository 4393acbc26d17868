/*
 * A Bukkit event carrying a list of arena names, which MatchListener prefixes with the server's
 * Proton client name and sends to the bot.
 */
package lv.side.events.response;

import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ResponseAvailableArenasEvent extends Event {


    private static final HandlerList handlers = new HandlerList();

    /**
     * getArenas returns this same list, so MatchListener's in-place rewrite changes what the event
     * holds.
     */
    private List<String> arenas;

    public ResponseAvailableArenasEvent(List<String> arenas) {
        this.arenas = arenas;
    }

    public List<String> getArenas() {
        return arenas;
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
