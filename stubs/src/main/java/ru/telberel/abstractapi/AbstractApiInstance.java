// AbstractApi library replacement.
package ru.telberel.abstractapi;

import org.bukkit.plugin.java.JavaPlugin;

import ru.telberel.abstractapi.yml.MessagesConfig;

public class AbstractApiInstance {
    private final JavaPlugin plugin;

    public AbstractApiInstance(JavaPlugin plugin) { this.plugin = plugin; }
    public AbstractApiInstance getConfigFactory() { return this; }
    public MessagesConfig createMessagesConfig() { return new MessagesConfig(plugin); }
}
