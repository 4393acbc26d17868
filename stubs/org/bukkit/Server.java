package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server, which is not rebuilt here: it loads the plugin that plugin.yml
 * names, runs its tasks by ticks, lets players join and dispatches commands. Its main runs 20 ticks
 * a second and takes commands typed at the console; tests drive it by hand.
 */
public class Server {

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final Logger logger = Logger.getLogger("Server");
    private long currentTick;
    private JavaPlugin plugin;

    /**
     * The console has every permission and prints what it is sent.
     */
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("plugins"));
        server.enable();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                server.getLogger().warning("Console closed: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.currentTimeMillis();
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (line == null) {
                server.tick(1);
                nextTick += 50;
            } else if (line.equals("stop")) {
                break;
            } else if (!line.isEmpty()) {
                server.dispatchCommand(server.console, line);
            }
        }
        server.disable();
    }

    /**
     * Loads the plugin that plugin.yml names, with the commands it declares, and enables it.
     */
    @SuppressWarnings("unchecked")
    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((name, values) -> this.commands.put(name, new PluginCommand((String) values.get("usage"))));

        String name = (String) description.get("name");
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        this.plugin.init(this, name, new File(this.pluginsFolder, name), this.commands);
        Bukkit.setServer(this);
        this.plugin.onEnable();
    }

    public void disable() {
        this.plugin.onDisable();
    }

    /**
     * Runs the given number of ticks, each running the tasks that are due by then.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            this.currentTick++;
            List<Runnable> due = new ArrayList<>();
            this.tasks.entrySet().removeIf(task -> task.getValue() <= this.currentTick && due.add(task.getKey()));
            due.forEach(Runnable::run);
        }
    }

    public void runTaskLater(Runnable task, long delay) {
        this.tasks.put(task, this.currentTick + delay);
    }

    /**
     * Sends the player its command list, which it keeps, then lets it join.
     */
    public void join(Player player) {
        player.online = true;
        this.players.add(player);
        PlayerCommandSendEvent sendEvent = new PlayerCommandSendEvent(player, new ArrayList<>(this.commands.keySet()));
        this.pluginManager.callEvent(sendEvent);
        player.commands = sendEvent.getCommands();
        this.pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /**
     * @return the online player of that name in any case, else the first whose name starts with it
     */
    public Player getPlayer(String name) {
        Player found = null;
        for (Player player : this.players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
            if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) found = player;
        }
        return found;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] parts = line.split(" ");
        PluginCommand command = this.commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + parts[0]);
            return false;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public Logger getLogger() {
        return this.logger;
    }
}
