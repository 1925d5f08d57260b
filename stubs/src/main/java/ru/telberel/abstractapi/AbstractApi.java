// AbstractApi library replacement.
package ru.telberel.abstractapi;

import org.bukkit.plugin.java.JavaPlugin;

public class AbstractApi {
    public static AbstractApiInstance prepare(JavaPlugin plugin) { return new AbstractApiInstance(plugin); }
}
