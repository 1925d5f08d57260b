// AbstractApi library replacement.
package ru.telberel.abstractapi.command.upd.simple;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class SimpleCommand {
    protected abstract Builder getBuilder();

    protected abstract void execute(CommandSender sender, String[] args);

    public void registerTo(JavaPlugin plugin) {
        Builder builder = getBuilder();
        plugin.getServer().commands.put(builder.name, (sender, args) -> {
            if (sender.hasPermission(builder.permission)) execute(sender, args);
            else sender.sendMessage("§cНет прав.");
        });
    }

    public static class Builder {
        private final String name;
        private String permission;

        private Builder(String name) { this.name = name; }
        public static Builder create(String name) { return new Builder(name); }

        public Builder withPermission(String permission) {
            this.permission = permission;
            return this;
        }
    }
}
