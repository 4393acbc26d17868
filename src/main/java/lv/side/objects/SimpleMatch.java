package lv.side.objects;

import java.util.List;
import java.util.Map;

/**
 * The match as the bot sends it, and gets it back in match-finished. Teams are keyed by team id.
 */
public class SimpleMatch {
    private int count;
    private Map<String, Integer> teams;

    private String server;
    private String arena;
    private String params;

    private List<String> log;
    private Map<String, Integer> aliveMs;

    public int getCount() {
        return count;
    }

    public Map<String, Integer> getTeams() {
        return teams;
    }

    public String getServer() {
        return server;
    }

    public String getArena() {
        return arena;
    }

    public String getParams() {
        return params;
    }

    public void setLog(List<String> log) {
        this.log = log;
    }

    public void setAliveMs(Map<String, Integer> aliveMs) {
        this.aliveMs = aliveMs;
    }
}
