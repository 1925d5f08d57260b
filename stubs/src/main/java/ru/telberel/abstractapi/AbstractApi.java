// Replacement for the AbstractApi library, written from the plug-in's calls.
package ru.telberel.abstractapi;

import org.bukkit.plugin.java.JavaPlugin;

public class AbstractApi {
    public static AbstractApiInstance prepare(JavaPlugin plugin) { return new AbstractApiInstance(plugin); }
}
