/*
 * Reads the YAML file once when built; an empty file gives no keys.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a configuration read from a YAML file with SnakeYAML.
 */
public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration(File file) {
        super(read(file));
    }

    private static Map<String, Object> read(File file) {
        try (Reader reader = new FileReader(file)) {
            Map<String, Object> values = new Yaml().load(reader);
            return values == null ? new HashMap<>() : values;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
