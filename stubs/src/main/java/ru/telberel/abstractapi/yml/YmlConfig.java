// AbstractApi library replacement.
package ru.telberel.abstractapi.yml;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class YmlConfig {
    private final File file;
    protected YamlConfiguration yml;

    public YmlConfig(JavaPlugin plugin, String name, boolean saveDefault) {
        file = new File(plugin.getDataFolder(), name + ".yml");
        if (saveDefault && !file.exists()) {
            try (InputStream in = plugin.getResource(name + ".yml")) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        reload();
    }

    public void reload() { yml = YamlConfiguration.loadConfiguration(file); }
}
