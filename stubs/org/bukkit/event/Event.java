package org.bukkit.event;

/**
 * Stand-in for the Bukkit API: an event; each kind keeps its handlers in a static HandlerList.
 */
public abstract class Event {

    public abstract HandlerList getHandlers();
}
