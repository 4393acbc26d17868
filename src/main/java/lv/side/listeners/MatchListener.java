/*
 * Forwards each of the plugin's five response events to the Proton client named bot, under the
 * lesl namespace and a distinct subject per event. On a finished match it first removes that
 * match's entries from ProtonArenaHandler's shared caches. It then merges the per-team values, log
 * and alive time into the cached summary before sending it. On join, it replays a pending spectate
 * request for players with lesl.match.
 */
package lv.side.listeners;

import java.util.List;
import java.util.Map;

import lv.side.LESLMinecraftArena;
import lv.side.events.response.ResponseArenaMatchEvent;
import lv.side.events.response.ResponseAvailableArenasEvent;
import lv.side.events.response.ResponseMatchFinishedEvent;
import lv.side.events.response.ResponseMatchResetEvent;
import lv.side.events.response.ResponseMatchStartEvent;
import lv.side.managers.ProtonArenaHandler;
import lv.side.objects.SimpleMatch;
import lv.side.objects.SimpleTeam;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Listens for Bukkit events and sends them on as Proton messages to the bot
 */
public class MatchListener implements Listener {

    /**
     * Read when the listener is constructed, so the plugin's static instance must already be set.
     */
    private final LESLMinecraftArena plugin = LESLMinecraftArena.getInstance();

    @EventHandler
    public void onResponseAvailableArenas(ResponseAvailableArenasEvent event) {
        List<String> arenas = event.getArenas();
        String server = plugin.getProtonManager().getClientName();
        // Rewrites entries in place, e.g. arena "a" on client "s1" becomes "s1-a"; the event's
        // list must therefore support set.
        for (int i = 0; i < arenas.size(); i++) {
            arenas.set(i, server + "-" + arenas.get(i));
        }
        plugin.getProtonManager().send("lesl", "response-arena-list", arenas, "bot");
    }

    @EventHandler
    public void onResponseArenaMatch(ResponseArenaMatchEvent event) {
        plugin.getProtonManager().send("lesl","response-request-start", event.getResponse(), "bot");
    }

    @EventHandler
    public void onResponseMatchStart(ResponseMatchStartEvent event) {
        plugin.getProtonManager().send("lesl", "match-started", event.getResponse(), "bot");
    }

    @EventHandler
    public void onResponseMatchReset(ResponseMatchResetEvent event) {
        plugin.getProtonManager().send("lesl", "response-request-reset", event.getResponse(), "bot");
    }

    @EventHandler
    public void onMatchFinishedEvent(ResponseMatchFinishedEvent event) {
        // Finished matches not present in matchCache are dropped without sending anything.
        if (!ProtonArenaHandler.get().matchCache.containsKey(event.getMatch())) return;
        SimpleMatch simpleMatch = ProtonArenaHandler.get().matchCache.remove(event.getMatch());

        simpleMatch.getTeams().keySet().forEach(t -> ProtonArenaHandler.get().teamCache.remove(t));
        // startedMatches is keyed by the match count; the EventMatch removed there is then also
        // removed from matchCache.
        ProtonArenaHandler.get().matchCache.remove(ProtonArenaHandler.get().startedMatches.remove(simpleMatch.getCount()));
        simpleMatch.getTeams().keySet().forEach(t -> ProtonArenaHandler.get().awaitingTeams.remove(t));

        // Copies each team's value from the event into the summary under the team's id,
        // overwriting any existing entry for that id.
        for (Map.Entry<SimpleTeam, Integer> entry : event.getMatch().getTeams().entrySet()) {
            simpleMatch.getTeams().put(entry.getKey().getId(), entry.getValue());
        }

        simpleMatch.setLog(event.getMatch().getLog());
        simpleMatch.setAliveMs(event.getMatch().getAliveMs());
        plugin.getProtonManager().send("lesl", "match-finished", simpleMatch, "bot");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (event.getPlayer().hasPermission("lesl.match")) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Checked 10 ticks after join, since the player may have left by then.
                    // Removing the request consumes it, and its value becomes the argument to the
                    // spect command.
                    if (event.getPlayer().isOnline() &&
                            ProtonArenaHandler.get().spectateRequests.containsKey(event.getPlayer().getName())) {
                        event.getPlayer().performCommand("spect " +
                                ProtonArenaHandler.get().spectateRequests.remove(event.getPlayer().getName()));
                    }
                }
            }.runTaskLater(plugin, 10L);
        }
    }
}
