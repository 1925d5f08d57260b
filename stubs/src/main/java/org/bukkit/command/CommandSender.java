// Bukkit API stand-in; null permissions hold all, as the console does.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final List<String> permissions;

    public CommandSender(String name, String... permissions) {
        this.name = name;
        this.permissions = permissions == null ? null : Arrays.stream(permissions).map(String::toLowerCase).toList();
    }

    public String getName() { return name; }
    /**
     * Only stores the text, while a real sender shows it in chat or the log.
     */
    public void sendMessage(String message) { messages.add(message); }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission.toLowerCase());
    }
}
