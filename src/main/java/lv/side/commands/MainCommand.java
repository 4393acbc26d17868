/*
 * Handles the esarena command. Its only subcommand, debug, prints the four shared caches of
 * ProtonArenaHandler to the sender as "key: value" lines. Players need side.admin, while the
 * console and other non-player senders pass without a check.
 */
package lv.side.commands;

import java.util.Map;

import lv.side.managers.ProtonArenaHandler;
import lv.side.objects.EventMatch;
import lv.side.objects.SimpleMatch;
import lv.side.objects.SimpleTeam;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Returning false makes Bukkit show the command's usage message rather than a separate
            // permission error.
            if (!player.hasPermission("side.admin")) return false;
        }

        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("debug")) {
                sender.sendMessage("[LESLMinecraftArena] DEBUG:");

                sender.sendMessage("// ProtonArenaHandler");
                sender.sendMessage("teamCache:");
                // Only the team's name is printed for each string key, not the whole team.
                for (Map.Entry<String, SimpleTeam> entry : ProtonArenaHandler.get().teamCache.entrySet()) {
                    sender.sendMessage(" - " + entry.getKey() + ": " + entry.getValue().getName());
                }
                sender.sendMessage("matchCache:");
                // Both sides print as counts, e.g. a match with count 3 cached against a summary
                // with count 3 prints " - 3: 3".
                for (Map.Entry<EventMatch, SimpleMatch> entry : ProtonArenaHandler.get().matchCache.entrySet()) {
                    sender.sendMessage(" - " + entry.getKey().getCount() + ": " + entry.getValue().getCount());
                }
                sender.sendMessage("startedMatches:");
                for (Map.Entry<Integer, EventMatch> entry : ProtonArenaHandler.get().startedMatches.entrySet()) {
                    sender.sendMessage(" - " + entry.getKey() + ": " + entry.getValue().getCount());
                }
                sender.sendMessage("awaitingTeams:");
                for (Map.Entry<String, SimpleMatch> entry : ProtonArenaHandler.get().awaitingTeams.entrySet()) {
                    sender.sendMessage(" - " + entry.getKey() + ": " + entry.getValue().getCount());
                }
                return true;
            }
        }


        // Reached with no arguments or with any first argument other than debug, so Bukkit again
        // shows the usage message.
        return false;
    }
}
