package ru.telberel.nexuscraft.antirelog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;

import ru.telberel.abstractapi.yml.MessagesConfig;

// Loads the plug-in once, as the server loads its jar, and puts config.yml back before each test.
public abstract class AntiRelogTest {

    protected static final Server server = Bukkit.getServer();
    protected static final CommandSender console = new CommandSender("console", (String[]) null);
    protected static JavaPlugin plugin;
    private static String defaultConfig;
    private static int joined;

    @Before
    public void loadAndResetConfig() throws Exception {
        if (plugin == null) {
            plugin = server.getPluginManager().load(new File("target/classes"), Files.createTempDirectory("plugins").toFile());
            defaultConfig = Files.readString(config().toPath());
        }
        config("", "");
    }

    protected static File config() {
        return new File(plugin.getDataFolder(), "config.yml");
    }

    // Writes config.yml with one change and runs /antirelogreload from the console.
    protected static void config(String from, String to) throws IOException {
        Files.writeString(config().toPath(), defaultConfig.replace(from, to));
        server.dispatch(console, "/antirelogreload");
    }

    protected static Player join(String... permissions) {
        final Player player = new Player("player" + ++joined, permissions);
        server.join(player);
        return player;
    }

    protected static void hit(Entity damager, Player victim) {
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, victim, 1));
    }

    protected static void ticks(int count) {
        for (int i = 0; i < count; i++) server.scheduler.tick();
    }

    protected static String msg(String key, String... args) {
        return new MessagesConfig(plugin).getMsg(key, args);
    }
}
