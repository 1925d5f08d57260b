// AbstractApi library replacement.
package ru.telberel.abstractapi.yml;

import org.bukkit.plugin.java.JavaPlugin;

public class MessagesConfig extends YmlConfig {
    public MessagesConfig(JavaPlugin plugin) { super(plugin, "messages", true); }

    public String getMsg(String key, String... args) {
        String msg = yml.getString(key).replaceAll("&([0-9a-fk-or])", "§$1");
        for (int i = 0; i < args.length; i++) msg = msg.replace("{" + i + "}", args[i]);
        return msg;
    }
}
