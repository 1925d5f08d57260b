// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
    public Entity(String name, String... permissions) { super(name, permissions); }
}
