/*
 * Replaces the command list sent to players lacking lesl.admin with the commands entry from the
 * config.
 */
package lv.side.listeners;

import java.util.List;

import lv.side.LESLMinecraftArena;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandSendEvent;

public class JoinChatListener implements Listener {

    private final List<String> commands;

    public JoinChatListener(LESLMinecraftArena plugin) {
        // Read once at construction, so later config reloads do not change it; a missing entry
        // yields an empty list, which hides every command.
        this.commands = plugin.getConfig().getStringList("commands");
    }

    @EventHandler
    public void onCommandSend(PlayerCommandSendEvent event) {
        if (!event.getPlayer().hasPermission("lesl.admin")) {
            event.getCommands().clear();
            event.getCommands().addAll(commands);
        }
    }
}
