package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: runs a command; returning false sends the command's usage text.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
