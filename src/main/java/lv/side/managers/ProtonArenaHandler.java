/*
 * Receives arena requests from Proton messages in the "lesl" namespace and turns them into Bukkit
 * events through one shared instance. Team definitions arrive apart from start requests and are
 * cached by id. A start request whose teams are all cached becomes an EventMatch at once;
 * otherwise it is parked until a team message names the id it was parked under. A reset request
 * clears the match from both match maps and drops its teams.
 */
package lv.side.managers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lv.side.LESLMinecraftArena;
import lv.side.events.RequestArenaMatchEvent;
import lv.side.events.RequestAvailableArenasEvent;
import lv.side.events.RequestMatchResetEvent;
import lv.side.objects.EventMatch;
import lv.side.objects.NickMatchTarget;
import lv.side.objects.SimpleMatch;
import lv.side.objects.SimpleTeam;
import lv.side.utils.ConvertUtils;

import me.drepic.proton.common.message.MessageHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ProtonArenaHandler {
    private final LESLMinecraftArena plugin;
    /**
     * Created eagerly when the class is initialized, so the instance initializer below runs once
     * and captures whatever plugin instance exists at that moment.
     */
    private static ProtonArenaHandler instance = new ProtonArenaHandler();

    /**
     * Team definitions keyed by team id; filled by team messages and emptied per team on reset.
     */
    public Map<String, SimpleTeam> teamCache;
    /**
     * Keyed by EventMatch, which keeps Object identity equality, so a lookup needs the exact
     * instance also stored in startedMatches.
     */
    public Map<EventMatch, SimpleMatch> matchCache;
    public Map<Integer, EventMatch> startedMatches;

    /**
     * Matches waiting for their teams, each keyed by the single team id it was parked under.
     */
    public Map<String, SimpleMatch> awaitingTeams;

    /**
     * Match strings for players not found online here, keyed by nick; a later request for the same
     * nick replaces the earlier one.
     */
    public Map<String, String> spectateRequests;

    public static ProtonArenaHandler get() {
        return instance;
    }

    {
        this.plugin = LESLMinecraftArena.getInstance();

        this.teamCache = new HashMap<>();
        this.matchCache = new HashMap<>();
        this.startedMatches = new HashMap<>();

        this.awaitingTeams = new HashMap<>();

        this.spectateRequests = new HashMap<>();
    }


    public void updateStatus() {
        //Query available arenas
        Bukkit.getPluginManager().callEvent(new RequestAvailableArenasEvent());
    }

    /**
     * The payload is ignored; any message on this subject triggers a fresh arena query.
     */
    @MessageHandler(namespace = "lesl", subject = "get-arena-list")
    public void onGetArenaList(String data) {
        Bukkit.getPluginManager().callEvent(new RequestAvailableArenasEvent());
    }

    @MessageHandler(namespace = "lesl", subject = "request-start-teams")
    public void onMatchStartTeamsRequest(String source) {
        String awaiting = null;
        List<SimpleTeam> simpleTeams = ConvertUtils.convertGsonToSimpleTeams(source);
        // Every team is cached, and only the last team whose id is a parking key is remembered, so
        // at most one parked match resumes per message.
        for (SimpleTeam team: simpleTeams) {
            teamCache.put(team.getId(), team);
            if (awaitingTeams.containsKey(team.getId())) {
                awaiting = team.getId();
            }
        }

        if (awaiting != null) {
            SimpleMatch match = awaitingTeams.remove(awaiting);
            Map<SimpleTeam, Integer> teams = new HashMap<>();
            // Ids still missing from the cache are skipped, so a match can start with fewer teams
            // than requested: parked under A with teams {A,B}, a message carrying only A starts it
            // with team A alone if B was never cached.
            for (Map.Entry<String, Integer> entry : match.getTeams().entrySet()) {
                if (teamCache.containsKey(entry.getKey())) {
                    teams.put(teamCache.get(entry.getKey()), entry.getValue());
                }
            }

            EventMatch eventMatch = new EventMatch(match.getCount(), teams, match.getServer(), match.getArena(), match.getParams());
            startedMatches.put(match.getCount(), eventMatch);
            matchCache.put(eventMatch, match);
            Bukkit.getPluginManager().callEvent(new RequestArenaMatchEvent(eventMatch));
        }
    }

    @MessageHandler(namespace = "lesl", subject = "request-start")
    public void onMatchStartRequest(SimpleMatch match) {
        Map<SimpleTeam, Integer> teams = new HashMap<>();
        for (Map.Entry<String, Integer> entry : match.getTeams().entrySet()) {
            if (teamCache.containsKey(entry.getKey())) {
                teams.put(teamCache.get(entry.getKey()), entry.getValue());
            }
        }

        // Starts only when every requested id resolves; with teams {A,B} and only A cached the
        // sizes are 1 and 2, so the match is parked instead. An empty team map matches neither
        // branch and is dropped.
        if (!teams.isEmpty() && teams.size() == match.getTeams().size()) {
            EventMatch eventMatch = new EventMatch(match.getCount(), teams, match.getServer(), match.getArena(), match.getParams());
            startedMatches.put(match.getCount(), eventMatch);
            matchCache.put(eventMatch, match);
            Bukkit.getPluginManager().callEvent(new RequestArenaMatchEvent(eventMatch));
        } else if (!match.getTeams().isEmpty()) {
            //Not all teams known yet: park the match under its first team id until the teams arrive
            awaitingTeams.put(match.getTeams().keySet().stream().findFirst().get(), match);
        }
    }

    @MessageHandler(namespace = "lesl", subject = "request-reset")
    public void onMatchResetRequest(SimpleMatch match) {
        // Parked entries are cleared for each team id even when the match never started.
        match.getTeams().keySet().forEach(t -> awaitingTeams.remove(t));
        if (!startedMatches.containsKey(match.getCount())) return;

        match.getTeams().keySet().forEach(t -> teamCache.remove(t));
        // Must run before the startedMatches.remove below, because the EventMatch key is only
        // reachable through startedMatches.
        matchCache.remove(startedMatches.get(match.getCount()));
        Bukkit.getPluginManager().callEvent(new RequestMatchResetEvent(startedMatches.remove(match.getCount())));
    }

    @MessageHandler(namespace = "lesl", subject = "match-command")
    public void onMatchCommandRequest(NickMatchTarget request) {
        Player player = Bukkit.getPlayer(request.getNick());
        // Bukkit.getPlayer can return a partial name match, so the exact name check keeps the
        // command from running as a different player.
        if (player == null || !player.isOnline() || !player.getName().equals(request.getNick())) {
            spectateRequests.put(request.getNick(), request.getMatch());
            return;
        }

        // Runs the spect command as the player, with the match string as its only argument.
        player.performCommand("spect " + request.getMatch());
    }
}
