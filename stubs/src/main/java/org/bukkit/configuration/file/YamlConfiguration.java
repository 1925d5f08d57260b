// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
    private YamlConfiguration(Map<?, ?> map) { super(map); }
    public static YamlConfiguration load(InputStream in) { return new YamlConfiguration(new Yaml().load(in)); }

    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return load(in);
        } catch (IOException e) {
            // Bukkit logs read errors and returns an empty configuration instead.
            throw new UncheckedIOException(e);
        }
    }
}
