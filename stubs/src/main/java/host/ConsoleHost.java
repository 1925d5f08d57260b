// Console host: loads one plug-in jar as the server does, ticks 20 times a second and turns typed lines into events.
package host;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.*;

public class ConsoleHost {
    private static final Server server = Bukkit.getServer();
    private static final Map<String, CommandSender> senders = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        senders.put("console", new CommandSender("console", (String[]) null));
        server.getPluginManager().load(new File(args[0]), new File("plugins"));
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> step(null), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split(" +");
            try {
                if (w[0].equals("wait")) Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
                else step(w);
            } catch (RuntimeException e) {
                System.out.println("usage (" + e + "): join NAME [PERMISSION...] | quit NAME | hit ATTACKER VICTIM [DAMAGE] [arrow|cloud|pearl] | fire A V"
                        + " | potion A EFFECT V... | pearl NAME | eat NAME ITEM | tp NAME CAUSE [X Y Z] | mode NAME MODE | fly NAME | region ID X1 Y1 Z1 X2 Y2 Z2"
                        + " | NAME /COMMAND | /COMMAND | wait SECONDS | status NAME");
            }
        }
        System.exit(0);
    }

    // A tick when there are no words, else what the line says; then the messages that came.
    private static synchronized void step(String[] w) {
        try {
            if (w == null) server.scheduler.tick();
            else if (w[0].startsWith("/")) server.dispatch(senders.get("console"), String.join(" ", w));
            else if (w[0].equals("region")) WGBukkit.getRegionManager(server.world)
                    .addRegion(new ProtectedRegion(w[1], Arrays.stream(w, 2, 8).mapToDouble(Double::parseDouble).toArray()));
            else if (w.length > 1 && w[1].startsWith("/")) server.dispatch(player(w[0]), String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
            else run(w);
        } finally {
            senders.forEach((name, sender) -> {
                sender.messages.forEach(m -> System.out.println("[" + name + "] " + m));
                sender.messages.clear();
            });
        }
    }

    private static void run(String[] w) {
        if (w[0].equals("join")) senders.put(w[1], new Player(w[1], Arrays.copyOfRange(w, 2, w.length)));
        Player p = player(w[1]);
        switch (w[0]) {
            case "join" -> server.join(p);
            case "quit" -> server.quit(p);
            case "hit" -> {
                Player victim = player(w[2]);
                double damage = w.length > 3 ? Double.parseDouble(w[3]) : 1;
                Entity damager = w.length < 5 ? p : switch (w[4]) {
                    case "arrow" -> new Projectile(p);
                    case "cloud" -> new AreaEffectCloud(p);
                    case "pearl" -> new EnderPearl(p);
                    default -> throw new IllegalArgumentException(w[4]);
                };
                if (!call(new EntityDamageByEntityEvent(damager, victim, damage))) victim.setHealth(Math.max(0, victim.getHealth() - damage));
            }
            case "fire" -> call(new EntityCombustByEntityEvent(p, player(w[2])));
            case "potion" -> call(new PotionSplashEvent(new ThrownPotion(p, List.of(new PotionEffect(PotionEffectType.valueOf(w[2])))),
                    Arrays.stream(w, 3, w.length).map(ConsoleHost::player).toList()));
            case "pearl" -> call(new ProjectileLaunchEvent(new EnderPearl(p)));
            case "eat" -> call(new PlayerItemConsumeEvent(p, new ItemStack(Material.valueOf(w[2]))));
            case "tp" -> p.teleport(w.length < 4 ? p.getLocation()
                    : new Location(server.world, Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])), TeleportCause.valueOf(w[2]));
            case "mode" -> p.setGameMode(GameMode.valueOf(w[2]));
            case "fly" -> {
                p.setAllowFlight(true);
                p.setFlying(true);
            }
            case "status" -> System.out.printf("[status] %s: health %s, %s, %s, may fly %s, flying %s%s%n", w[1], p.getHealth(), p.isDead() ? "dead" : "alive",
                    server.players.containsValue(p) ? "online" : "offline", p.getAllowFlight(), p.isFlying(), String.join("", server.bossBars.stream()
                    .filter(b -> b.getPlayers().contains(p)).map(b -> String.format(", boss bar \"%s\" %.2f", b.getTitle(), b.getProgress())).toList()));
            default -> throw new IllegalArgumentException(w[0]);
        }
    }

    private static Player player(String name) {
        if (senders.get(name) instanceof Player player) return player;
        throw new IllegalArgumentException(name);
    }

    // True when the event was cancelled.
    private static boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }
}
