package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for a player on the server: a name and a set of permissions, online once it has joined.
 * It keeps what it is sent and the commands it performs.
 */
public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions;

    public boolean online;
    public Collection<String> commands = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
    public final List<String> performedCommands = new ArrayList<>();

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = Set.of(permissions);
    }

    public String getName() {
        return this.name;
    }

    public boolean isOnline() {
        return this.online;
    }

    @Override
    public boolean hasPermission(String permission) {
        return this.permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + this.name + "] " + message);
        this.messages.add(message);
    }

    public boolean performCommand(String line) {
        Bukkit.getServer().getLogger().info(this.name + " issued server command: /" + line);
        this.performedCommands.add(line);
        return Bukkit.getServer().dispatchCommand(this, line);
    }
}
