/*
 * Bootstraps the plugin. On enable it loads the config, registers the two listeners, and loads
 * messages from the config's messages section. It then hooks the shared ProtonArenaHandler into
 * Proton and binds the esarena command. A static instance lets listeners reach the Proton manager
 * without being handed the plugin.
 */
package lv.side;

import lv.side.commands.MainCommand;
import lv.side.listeners.JoinChatListener;
import lv.side.listeners.MatchListener;
import lv.side.managers.ProtonArenaHandler;
import lv.side.utils.Messages;

import me.drepic.proton.common.ProtonManager;
import me.drepic.proton.common.ProtonProvider;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class LESLMinecraftArena extends JavaPlugin {

    private static LESLMinecraftArena instance;

    private ProtonManager protonManager;

    public static LESLMinecraftArena getInstance() {
        return instance;
    }


    @Override
    public void onEnable() {
        getLogger().info("Starting!");
        // Set before registerEvents because MatchListener reads getInstance in its field
        // initializer; moving this later would leave its plugin field null.
        instance = this;


        this.protonManager = ProtonProvider.get();
        saveDefaultConfig();
        // The config must be loaded before registerEvents, since JoinChatListener copies its
        // commands list in its constructor.
        reloadConfig();

        registerEvents();

        Messages.load(getConfig().getConfigurationSection("messages"));

        this.protonManager.registerMessageHandlers(ProtonArenaHandler.get());

        // Send the status after a short delay
        new BukkitRunnable() {
            @Override
            public void run() {
                // Runs once on the main thread, 60 ticks (about three seconds at 20 ticks per
                // second) after enabling.
                ProtonArenaHandler.get().updateStatus();
            }
        }.runTaskLater(this, 60L);

        getCommand("esarena").setExecutor(new MainCommand());


        getLogger().info("Finished loading!");
    }

    @Override
    public void onDisable() {
        getLogger().info("Stopped!");
    }

    private void registerEvents() {
        getServer().getPluginManager().registerEvents(new MatchListener(), this);
        getServer().getPluginManager().registerEvents(new JoinChatListener(this), this);
    }

    public ProtonManager getProtonManager() {
        return protonManager;
    }
}
