// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * A class here; Bukkit's Entity is an interface.
 */
public class Entity extends CommandSender {
    public Entity(String name, String... permissions) { super(name, permissions); }
}
