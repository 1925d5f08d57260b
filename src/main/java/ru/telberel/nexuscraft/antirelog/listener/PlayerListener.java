/*
 * Listens for quit, death, command, pearl, consume and teleport events and applies combat rules
 * through the combat map it shares with the plugin and PvpListener. A player counts as in combat
 * while their entry in that map is valid. Leaving then kills them, commands outside the whitelist
 * are cancelled, and pearls, golden apples and chorus fruit each go on their own cooldown. Death
 * times kept in the static deathMap let PvpListener ignore hits on players who died within the
 * last second.
 */
package ru.telberel.nexuscraft.antirelog.listener;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import ru.telberel.abstractapi.cooldown.Cooldown;
import ru.telberel.abstractapi.cooldown.PlayerCooldownMap;
import ru.telberel.abstractapi.yml.MessagesConfig;
import ru.telberel.nexuscraft.antirelog.NexusAntiRelogPlugin;
import ru.telberel.nexuscraft.antirelog.config.MainConfig;
import ru.den_abr.commonlib.utility.UtilityMethods;

import sun.reflect.CallerSensitive;
import sun.reflect.Reflection;

/**
 * Enforces what combat allows: leaving, commands, teleports and items. It also records death times.
 */
public class PlayerListener implements Listener {

    private final NexusAntiRelogPlugin plugin;
    private final PlayerCooldownMap pvpModePlayers;
    private final PlayerCooldownMap pearlCooldownMap;
    private final PlayerCooldownMap appleCooldownMap;
    private final PlayerCooldownMap chorusCooldownMap;
    private final MessagesConfig messagesConfig;
    private final MainConfig mainConfig;
    private final Map<UUID, BossBar> bossBarMap;
    /**
     * Maps a player name to the System.currentTimeMillis() of their last death. It is static so
     * PvpListener can read it, and each new PlayerListener replaces it with an empty map.
     */
    public static Map<String, Long> deathMap;

    public PlayerListener(NexusAntiRelogPlugin plugin, PlayerCooldownMap pvpModePlayers, PlayerCooldownMap pearlCooldownMap,
                          PlayerCooldownMap appleCooldownMap, PlayerCooldownMap chorusCooldownMap, MessagesConfig messagesConfig,
                          MainConfig config, Map<UUID, BossBar> bossBarMap) {
        this.plugin = plugin;
        this.pvpModePlayers = pvpModePlayers;
        this.pearlCooldownMap = pearlCooldownMap;
        this.appleCooldownMap = appleCooldownMap;
        this.chorusCooldownMap = chorusCooldownMap;
        this.messagesConfig = messagesConfig;
        this.mainConfig = config;
        this.bossBarMap = bossBarMap;

        deathMap = new HashMap<>();
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        checkLeave(event.getPlayer());
    }

    /**
     * Quitting with an unexpired combat entry kills the player, then clears their combat entry and
     * their boss bar mapping. The death-time entry is dropped on every quit, in combat or not.
     */
    private void checkLeave(Player player) {
        if (pvpModePlayers.getCooldown(player)
                .filter(cooldown -> !cooldown.isExpire())
                .isPresent()) {
            player.setHealth(0d);
            pvpModePlayers.delete(player);

            bossBarMap.remove(player.getUniqueId());

        }
        deathMap.remove(player.getName());
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();

        // Combat is cleared 20 ticks after the death event rather than inside it, while the death
        // time below is recorded at once.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            pvpModePlayers.delete(player);
            Optional.ofNullable(bossBarMap.get(player.getUniqueId())).ifPresent(bossBar -> bossBar.removePlayer(player));

        }, 20);

        // PvpListener.checkAndPut reads this value and keeps the player out of new combat for the
        // next 1000 ms.
        deathMap.put(player.getName(), System.currentTimeMillis());
    }

    /**
     * LOWEST priority makes this handler run before other listeners, so a command it cancels is
     * already cancelled when they see it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (!pvpModePlayers.getCooldown(player)
                .filter(cooldown -> !cooldown.isExpire())
                .isPresent()) {
            return;
        }

        if (player.hasPermission("antirelog.usecommands")) {
            return;
        }

        // Holders of antirelog.usecommands have already returned above. For everyone else, the
        // whitelist check is an exact List.contains match against getOriginalCommand's result.
        final String cmdName = UtilityMethods.getOriginalCommand(event.getMessage());
        if (!mainConfig.getCommandWhitelist().contains(cmdName)) {
            event.setCancelled(true);
            player.sendMessage(messagesConfig.getMsg("chat-disabled"));
        }
    }

    @EventHandler
    public void onPearlLaunch(ProjectileLaunchEvent event) {
        // Only ender pearls thrown by a player who is in combat get a pearl cooldown. Other
        // projectiles, and players out of combat, pass untouched.
        if(!(event.getEntity() instanceof EnderPearl) || !(event.getEntity().getShooter() instanceof Player)) return;
        final Player player = (Player) event.getEntity().getShooter();
        if(!pvpModePlayers.getCooldown(player).filter(Cooldown::isValid).isPresent()) return;
        if(!passCooldown(event, player, pearlCooldownMap, "perl-disabled")) return;
        // A region-specific length overrides the map's default. For example, standing in a region
        // listed with 30 gives a 30 second pearl cooldown.
        final Cooldown regionCooldown = getPerlCooldown(player);
        if(regionCooldown == null) pearlCooldownMap.put(player);
        else pearlCooldownMap.put(player, regionCooldown);
    }

    @EventHandler
    public void onConsume(PlayerItemConsumeEvent event) {
        final Material type = event.getItem().getType();
        if(type != Material.GOLDEN_APPLE && type != Material.CHORUS_FRUIT) return;
        final Player player = event.getPlayer();
        if(!pvpModePlayers.getCooldown(player).filter(Cooldown::isValid).isPresent()) return;
        // getMapByItem is called twice with the same type, so the check and the new cooldown both
        // use the same map.
        if(passCooldown(event, player, getMapByItem(type), getCooldownMessageByItem(type))) getMapByItem(type).put(player);
    }

    // While the player's cooldown in the map is valid, this cancels the event, tells the seconds left and returns false.
    private boolean passCooldown(Cancellable event, Player player, PlayerCooldownMap map, String messageKey) {
        final Optional<Cooldown> cooldown = map.getCooldown(player).filter(Cooldown::isValid);
        cooldown.ifPresent(cd -> {
            event.setCancelled(true);
            player.sendMessage(messagesConfig.getMsg(messageKey, String.valueOf(cd.getTimeLeft(TimeUnit.SECONDS))));
        });
        return !cooldown.isPresent();
    }

    /**
     * Walks the WorldGuard regions that apply at the player's location, in the order the region
     * set yields them. It returns a cooldown for the first region whose id is a key in
     * region-perl-cooldown, or null when none matches. The config is read on every call.
     */
    private Cooldown getPerlCooldown(final Player player) {
        final Map<String, Integer> cds = mainConfig.getCustomPerlCooldowns();
        for(ProtectedRegion reg : WGBukkit.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation())) {
            if(cds.containsKey(reg.getId())) return new Cooldown(cds.get(reg.getId()), TimeUnit.SECONDS);
        }
        return null;
    }

    /**
     * Only golden apple and chorus fruit are mapped here and in getMapByItem. onConsume filters to
     * these two before calling, and any other type throws IllegalArgumentException.
     */
    public String getCooldownMessageByItem(final Material type) {
        switch(type) {
            case GOLDEN_APPLE: return "golden-apple-disabled";
            case CHORUS_FRUIT: return "chorus-disabled";
            default: throw new IllegalArgumentException("Unexpected item " + type);
        }
    }

    public PlayerCooldownMap getMapByItem(final Material type) {
        switch(type) {
            case GOLDEN_APPLE: return appleCooldownMap;
            case CHORUS_FRUIT: return chorusCooldownMap;
            default: throw new IllegalArgumentException("Unexpected item " + type);
        }
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent event) {
        // NETHER_PORTAL sets environmental and falls through into the PLUGIN and COMMAND case with
        // no break. So portal teleports during combat are always cancelled, while plugin and
        // command teleports are cancelled only when the calling plugin's name is in
        // block-teleports-from. All other causes are ignored.
        boolean environmental = false;
        switch(event.getCause()) {
        case NETHER_PORTAL:
            environmental = true;
        case PLUGIN:
        case COMMAND:
            final Player player = event.getPlayer();
            if(!pvpModePlayers.getCooldown(player).filter(Cooldown::isValid).isPresent()) return;
            final String callerPlugin = getPlugin();
            if(environmental || mainConfig.getPluginsTeleportBlacklist().contains(callerPlugin)) {
                event.setCancelled(true);
                player.sendMessage(messagesConfig.getMsg("notp"));
            }
            break;
        default:
            break;
        }
    }

    @CallerSensitive
    public String getPlugin() {
        for(int i = 0; i < 50; i++) {
            try {
                final Plugin found = JavaPlugin.getProvidingPlugin(Reflection.getCallerClass(i));
                if(found == plugin) continue;
                return found.getName();
            } catch(Exception e) {
            }
        }
        return "null";
    }

}
