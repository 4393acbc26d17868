package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API: a task the server runs on its main thread.
 */
public abstract class BukkitRunnable implements Runnable {

    /**
     * The server runs this task the given number of ticks later.
     */
    public void runTaskLater(Plugin plugin, long delay) {
        plugin.getServer().runTaskLater(this, delay);
    }
}
