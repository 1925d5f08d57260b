// Replacement for the AbstractApi library, written from the plug-in's calls.
package ru.telberel.abstractapi;

import org.bukkit.plugin.java.JavaPlugin;

import ru.telberel.abstractapi.yml.MessagesConfig;

public class AbstractApiInstance {
    private final JavaPlugin plugin;

    public AbstractApiInstance(JavaPlugin plugin) { this.plugin = plugin; }
    public ConfigFactory getConfigFactory() { return new ConfigFactory(); }

    public class ConfigFactory {
        public MessagesConfig createMessagesConfig() { return new MessagesConfig(plugin); }
    }
}
