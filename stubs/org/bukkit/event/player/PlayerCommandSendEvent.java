package org.bukkit.event.player;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for the Bukkit API: the server is about to send a player its command list, which
 * handlers may change.
 */
public class PlayerCommandSendEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final Collection<String> commands;

    public PlayerCommandSendEvent(Player player, Collection<String> commands) {
        this.player = player;
        this.commands = commands;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Collection<String> getCommands() {
        return this.commands;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
