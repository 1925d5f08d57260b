// Minecraft server stand-in.
package org.bukkit;

import java.util.*;
import java.util.function.BiConsumer;

import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final World world = new World();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, BiConsumer<CommandSender, String[]>> commands = new HashMap<>();
    public final List<BossBar> bossBars = new ArrayList<>();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() { return pluginManager; }
    /**
     * Adds the player without firing the PlayerJoinEvent a real server fires.
     */
    public void join(Player player) { players.put(player.getName().toLowerCase(), player); }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
    }

    /**
     * Unlike Bukkit's dispatchCommand, this takes the line with its slash and first fires
     * PlayerCommandPreprocessEvent for players.
     */
    public void dispatch(CommandSender sender, String line) {
        if (sender instanceof Player) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent((Player) sender, line);
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
        }
        String[] words = line.substring(1).split(" +");
        BiConsumer<CommandSender, String[]> command = commands.get(words[0].toLowerCase());
        if (command == null) sender.sendMessage("§cНеизвестная команда: " + words[0]);
        else command.accept(sender, Arrays.copyOfRange(words, 1, words.length));
    }
}
