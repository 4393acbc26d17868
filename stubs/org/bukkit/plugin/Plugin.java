package org.bukkit.plugin;

import org.bukkit.Server;

/**
 * Stand-in for the Bukkit API: a plugin running on the server.
 */
public interface Plugin {

    Server getServer();
}
