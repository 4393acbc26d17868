package lv.side.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Keeps the messages configured in config.yml, key to text.
 */
public class Messages {

    private static final Map<String, String> messages = new HashMap<>();

    public static void load(ConfigurationSection section) {
        for (String key : section.getKeys(false)) {
            messages.put(key, section.getString(key));
        }
    }
}
