/*
 * Holds one match as posted in RequestArenaMatchEvent: its count, the resolved teams with their
 * integer values, target server, arena and params, plus a per-name integer map and a log list. It
 * does not override equals or hashCode, so maps keyed by it compare instances by identity.
 */
package lv.side.objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Object posted into RequestArenaMatchEvent
 */
public class EventMatch {
    private int count;
    private Map<SimpleTeam, Integer> teams;
    private Map<String, Integer> aliveMs;
    private List<String> log;

    private String server;
    private String arena;

    private String params;

    public EventMatch(int count, Map<SimpleTeam, Integer> teams, String server, String arena, String params) {
        // Starts empty so callers can add entries without a null check; log, by contrast, stays
        // null until setLog is called.
        this.aliveMs = new HashMap<>();

        this.count = count;
        // The given map is stored as is, not copied, so later changes made through the caller's
        // reference show up here.
        this.teams = teams;

        this.server = server;

        this.arena = arena;
        this.params = params;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Map<SimpleTeam, Integer> getTeams() {
        return teams;
    }

    public void setTeams(Map<SimpleTeam, Integer> teams) {
        this.teams = teams;
    }

    public Map<String, Integer> getAliveMs() {
        return aliveMs;
    }

    public void setAliveMs(Map<String, Integer> aliveMs) {
        this.aliveMs = aliveMs;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getArena() {
        return arena;
    }

    public void setArena(String arena) {
        this.arena = arena;
    }

    public List<String> getLog() {
        return log;
    }

    public void setLog(List<String> log) {
        this.log = log;
    }

    public String getParams() {
        return params;
    }
}
