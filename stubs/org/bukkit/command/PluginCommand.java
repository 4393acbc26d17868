package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command declared in plugin.yml, its usage text and the executor
 * that runs it.
 */
public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        if (!this.executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(this.usage);
        }
    }
}
