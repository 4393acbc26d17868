/*
 * Runs the plugin end to end in one JVM: enable() starts it once on a Server rooted in a temporary
 * plugins folder, the Bot receives what the plugin sends to the client named bot, and Arena
 * answers the plugin's Bukkit events. All tests share the static log, arena.requests, bot.got and
 * the handler's caches, so each test uses its own match counts and team ids, and removes a bot
 * message it has checked. Only two tests are ordered: arenaListAtStart runs first because it
 * counts ticks from enable, and startAndStop runs last because it disables the plugin.
 */
package lv.side;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.google.gson.JsonElement;

import lv.side.events.RequestArenaMatchEvent;
import lv.side.events.RequestAvailableArenasEvent;
import lv.side.events.RequestMatchResetEvent;
import lv.side.events.response.ResponseArenaMatchEvent;
import lv.side.events.response.ResponseAvailableArenasEvent;
import lv.side.events.response.ResponseMatchFinishedEvent;
import lv.side.events.response.ResponseMatchResetEvent;
import lv.side.events.response.ResponseMatchStartEvent;
import lv.side.managers.ProtonArenaHandler;
import lv.side.objects.EventMatch;
import lv.side.objects.MatchResponse;

import me.drepic.proton.common.ProtonManager;
import me.drepic.proton.common.message.MessageHandler;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the jobs of jobs.md: the stand-in server enables the plugin once, the bot talks to it
 * through a Proton client named bot, and Arena plays the arena plugin.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LESLMinecraftArenaTest {

    /**
     * JUnit creates one directory for the whole class, so the config.yml written at enable is
     * still there when startAndStop checks it.
     */
    @TempDir
    static File pluginsFolder;

    /**
     * Collects every message logged to the LESLMinecraftArena logger, in order; startAndStop
     * compares it exactly, so any other message logged there would fail that test.
     */
    static final List<String> log = new ArrayList<>();
    static final Arena arena = new Arena();
    static final Bot bot = new Bot();
    /**
     * Creating the client registers it under the name bot, so the plugin's messages to bot are
     * delivered to it from the first send.
     */
    static final ProtonManager botClient = new ProtonManager("bot");
    static Server server;
    static ProtonArenaHandler handler;

    @BeforeAll
    static void enable() throws Exception {
        // Attached before enable() so that the Starting! message is captured too.
        Logger.getLogger("LESLMinecraftArena").addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        // Registered before the plugin starts, so a message the plugin sends while enabling
        // already reaches the bot.
        botClient.registerMessageHandlers(bot);
        server = new Server(pluginsFolder);
        server.getPluginManager().registerEvents(arena, null);
        server.enable();
        handler = ProtonArenaHandler.get();
    }

    /** The arena plugin: keeps the requests it gets and answers the arena list. */
    public static class Arena implements Listener {
        final List<Event> requests = new ArrayList<>();

        @EventHandler
        public void onArenas(RequestAvailableArenasEvent event) {
            // The arena list is answered synchronously inside this handler, so by the time the
            // plugin's callEvent returns, the bot already has response-arena-list.
            this.requests.add(event);
            Bukkit.getPluginManager().callEvent(new ResponseAvailableArenasEvent(new ArrayList<>(List.of("red", "blue"))));
        }

        @EventHandler
        public void onMatch(RequestArenaMatchEvent event) {
            this.requests.add(event);
        }

        @EventHandler
        public void onReset(RequestMatchResetEvent event) {
            this.requests.add(event);
        }

        /**
         * Throws IndexOutOfBoundsException when no request has arrived yet, so callers use it only
         * after a step that dispatches one.
         */
        Event last() {
            return this.requests.get(this.requests.size() - 1);
        }
    }

    /** The match bot: keeps each message it gets, as JSON, by subject. */
    public static class Bot {
        /**
         * A later message with the same subject overwrites the earlier one; this is why tests
         * remove what they have checked.
         */
        final Map<String, String> got = new HashMap<>();

        @MessageHandler(namespace = "lesl", subject = "response-arena-list")
        public void onArenaList(JsonElement data) {
            this.got.put("response-arena-list", data.toString());
        }

        @MessageHandler(namespace = "lesl", subject = "response-request-start")
        public void onRequestStart(JsonElement data) {
            this.got.put("response-request-start", data.toString());
        }

        @MessageHandler(namespace = "lesl", subject = "match-started")
        public void onMatchStarted(JsonElement data) {
            this.got.put("match-started", data.toString());
        }

        @MessageHandler(namespace = "lesl", subject = "response-request-reset")
        public void onRequestReset(JsonElement data) {
            this.got.put("response-request-reset", data.toString());
        }

        @MessageHandler(namespace = "lesl", subject = "match-finished")
        public void onMatchFinished(JsonElement data) {
            this.got.put("match-finished", data.toString());
        }
    }

    /**
     * server is the client name the plugin's Proton client gets when the proton.clientName
     * property is unset.
     */
    static void send(String subject, Object data) {
        botClient.send("lesl", subject, data, "server");
    }

    static void sendTeams(String... ids) {
        StringBuilder json = new StringBuilder("[");
        for (String id : ids) {
            // A comma goes before every object but the first, since the builder is longer than "["
            // only after one has been added; sendTeams("a1", "b1") builds [{"id":"a1","name":"Team
            // a1"},{"id":"b1","name":"Team b1"}].
            json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(id).append("\",\"name\":\"Team ").append(id).append("\"}");
        }
        // send Gson-encodes this String, so the message carries the array as JSON text rather than
        // as a JSON array.
        send("request-start-teams", json + "]");
    }

    /** A SimpleMatch as the bot sends it: team i gets number i + 1. */
    static Map<String, Object> match(int count, String... teamIds) {
        // A LinkedHashMap keeps the argument order, so match(4, "a1", "b1") gives a1 number 1 and
        // b1 number 2.
        Map<String, Integer> teams = new LinkedHashMap<>();
        for (int i = 0; i < teamIds.length; i++) {
            teams.put(teamIds[i], i + 1);
        }
        return Map.of("count", count, "teams", teams, "server", "s1", "arena", "red", "params", "p");
    }

    /**
     * Captures standard output because the console's sendMessage prints there; the finally block
     * restores System.out even when the command throws.
     */
    static String console(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            server.dispatchCommand(server.console, line);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Runs last, since it disables the plugin. */
    @Test
    @Order(Integer.MAX_VALUE)
    void startAndStop() {
        assertEquals(List.of("Starting!", "Finished loading!"), log);
        assertTrue(new File(pluginsFolder, "LESLMinecraftArena/config.yml").isFile());
        server.disable();
        assertEquals("Stopped!", log.get(2));
    }

    /** Runs first, since it counts the ticks from the start. */
    @Test
    @Order(1)
    void arenaListAtStart() {
        // The first arena request is expected on tick 60 exactly: 59 ticks pass with no request,
        // and the next one sends it.
        server.tick(59);
        assertTrue(arena.requests.isEmpty());
        server.tick(1);
        assertInstanceOf(RequestAvailableArenasEvent.class, arena.last());
        // Each arena name reaches the bot prefixed with server-.
        assertEquals("[\"server-red\",\"server-blue\"]", bot.got.remove("response-arena-list"));
    }

    @Test
    void arenaListOnRequest() {
        send("get-arena-list", "");
        assertInstanceOf(RequestAvailableArenasEvent.class, arena.last());
        assertEquals("[\"server-red\",\"server-blue\"]", bot.got.remove("response-arena-list"));
    }

    @Test
    void startMatch() {
        sendTeams("a1", "b1");
        send("request-start", match(4, "a1", "b1"));
        // The cast holds because sendTeams dispatches no event, so the last request is the one for
        // this match.
        EventMatch match = ((RequestArenaMatchEvent) arena.last()).getMatch();
        assertEquals(4, match.getCount());
        // Teams are keyed by the team objects cached from request-start-teams, with the numbers
        // the bot sent.
        assertEquals(Map.of(handler.teamCache.get("a1"), 1, handler.teamCache.get("b1"), 2), match.getTeams());
        assertEquals(List.of("s1", "red", "p"), List.of(match.getServer(), match.getArena(), match.getParams()));
        assertSame(match, handler.startedMatches.get(4));
        // matchCache maps the started EventMatch back to the match the bot sent.
        assertEquals(4, handler.matchCache.get(match).getCount());
    }

    @Test
    void startBeforeTeamsAreKnown() {
        // The request count is kept to prove that a match whose teams are unknown dispatches
        // nothing.
        int requests = arena.requests.size();
        send("request-start", match(5, "c1", "d1"));
        assertEquals(requests, arena.requests.size());
        assertEquals(5, handler.awaitingTeams.get("c1").getCount());

        sendTeams("c1", "d1");
        EventMatch match = ((RequestArenaMatchEvent) arena.last()).getMatch();
        assertEquals(Map.of(handler.teamCache.get("c1"), 1, handler.teamCache.get("d1"), 2), match.getTeams());
        // Once both teams arrive, the waiting match is started and removed from awaitingTeams.
        assertTrue(handler.awaitingTeams.isEmpty());
        assertSame(match, handler.startedMatches.get(5));
    }

    @Test
    void resetMatch() {
        sendTeams("e1", "f1");
        send("request-start", match(6, "e1", "f1"));
        EventMatch started = handler.startedMatches.get(6);
        int requests = arena.requests.size();

        // A reset for a count that never started, 99 here, dispatches nothing and leaves the teams
        // cached.
        send("request-reset", match(99, "e1", "f1"));
        assertEquals(requests, arena.requests.size());
        assertTrue(handler.teamCache.containsKey("e1"));

        // A reset for a started count passes the same EventMatch to the arena and drops the match
        // and both of its teams from every cache.
        send("request-reset", match(6, "e1", "f1"));
        assertSame(started, ((RequestMatchResetEvent) arena.last()).getMatch());
        assertFalse(handler.startedMatches.containsKey(6) || handler.matchCache.containsKey(started));
        assertFalse(handler.teamCache.containsKey("e1") || handler.teamCache.containsKey("f1"));

        // A match reset while it waits for its teams does not start when they arrive.
        send("request-start", match(13, "j1", "k1"));
        send("request-reset", match(13, "j1", "k1"));
        sendTeams("j1", "k1");
        assertFalse(handler.startedMatches.containsKey(13));
    }

    @Test
    void arenaAnswersGoToTheBot() {
        // These events are fired straight at the plugin, without the Arena listener; each kind
        // goes to the bot under its own subject.
        Bukkit.getPluginManager().callEvent(new ResponseArenaMatchEvent(new MatchResponse(7, 0)));
        Bukkit.getPluginManager().callEvent(new ResponseMatchStartEvent(new MatchResponse(7, 1)));
        Bukkit.getPluginManager().callEvent(new ResponseMatchResetEvent(new MatchResponse(7, 2)));
        assertEquals("{\"matchCount\":7,\"code\":0}", bot.got.get("response-request-start"));
        assertEquals("{\"matchCount\":7,\"code\":1}", bot.got.get("match-started"));
        assertEquals("{\"matchCount\":7,\"code\":2}", bot.got.get("response-request-reset"));
    }

    @Test
    void matchFinished() {
        sendTeams("g1", "h1");
        send("request-start", match(8, "g1", "h1"));
        EventMatch match = handler.startedMatches.get(8);
        // 3 - number swaps the numbers 1 and 2, so g1 goes from 1 to 2 and h1 from 2 to 1, which
        // the expected JSON then shows.
        match.getTeams().replaceAll((team, number) -> 3 - number);
        match.setLog(List.of("g1 won"));
        match.setAliveMs(Map.of("p1", 1200));

        Bukkit.getPluginManager().callEvent(new ResponseMatchFinishedEvent(match));
        // The string comparison also fixes the order of the fields and of the two teams.
        assertEquals("{\"count\":8,\"teams\":{\"g1\":2,\"h1\":1},\"server\":\"s1\",\"arena\":\"red\",\"params\":\"p\","
                + "\"log\":[\"g1 won\"],\"aliveMs\":{\"p1\":1200}}", bot.got.remove("match-finished"));
        assertFalse(handler.startedMatches.containsKey(8) || handler.matchCache.containsKey(match));
        assertFalse(handler.teamCache.containsKey("g1") || handler.teamCache.containsKey("h1"));

        // A second finish for the same match sends nothing, since the first one already dropped it
        // from the caches.
        Bukkit.getPluginManager().callEvent(new ResponseMatchFinishedEvent(match));
        assertNull(bot.got.get("match-finished"));
    }

    @Test
    void spectateMatch() {
        Player online = new Player("Steve");
        server.join(online);
        send("match-command", Map.of("nick", "Steve", "match", "9", "server", "s1"));
        // A player who is already online is sent the spect command at once.
        assertEquals(List.of("spect 9"), online.performedCommands);

        // For a player who is not online, the request is kept until a player with lesl.match joins
        // under that name.
        send("match-command", Map.of("nick", "Alex", "match", "10", "server", "s1"));
        Player offline = new Player("Alex", "lesl.match");
        server.join(offline);
        // The command follows the join after 10 ticks: nothing after 9, spect 10 after the 10th.
        server.tick(9);
        assertTrue(offline.performedCommands.isEmpty());
        server.tick(1);
        assertEquals(List.of("spect 10"), offline.performedCommands);
        // Joining again does not repeat the command, so the request was used up.
        server.join(offline);
        server.tick(10);
        assertEquals(List.of("spect 10"), offline.performedCommands);
    }

    @Test
    void spectateRules() {
        // "Ste" finds Steve by prefix only, so the request waits for a player of that very name.
        Player steve = new Player("Steve");
        server.join(steve);
        send("match-command", Map.of("nick", "Ste", "match", "11", "server", "s1"));
        // The request stays pending, keyed by the nick as it was sent.
        assertEquals("11", handler.spectateRequests.get("Ste"));

        send("match-command", Map.of("nick", "Sam", "match", "12", "server", "s1"));
        Player withoutPermission = new Player("Sam");
        server.join(withoutPermission);
        // Without lesl.match the player gets no command even after 10 ticks, and the request is
        // kept.
        server.tick(10);
        assertTrue(withoutPermission.performedCommands.isEmpty());
        assertEquals("12", handler.spectateRequests.get("Sam"));
    }

    @Test
    void commandListForPlayers() {
        Player player = new Player("Player");
        server.join(player);
        // The command list sent on join is cut by permission: a player without lesl.admin sees
        // only spect, and one with it sees only esarena.
        assertEquals(List.of("spect"), new ArrayList<>(player.commands));

        Player admin = new Player("Admin", "lesl.admin");
        server.join(admin);
        assertEquals(List.of("esarena"), new ArrayList<>(admin.commands));
    }

    @Test
    void debugCommand() {
        // A single team with no match stays in teamCache, giving the debug dump an entry to print.
        sendTeams("i1");
        String printed = console("esarena debug");
        for (String cache : List.of("teamCache:", " - i1: Team i1", "matchCache:", "startedMatches:", "awaitingTeams:")) {
            assertTrue(printed.contains(cache), cache);
        }

        Player player = new Player("Guest");
        server.join(player);
        // A guest without lesl.admin gets no dump, only the single message /esarena debug.
        player.performCommand("esarena debug");
        assertEquals(List.of("/esarena debug"), player.messages);
    }
}
