package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command, handed to its executor.
 */
public class Command {
}
