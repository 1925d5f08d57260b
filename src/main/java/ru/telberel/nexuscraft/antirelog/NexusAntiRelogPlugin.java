/*
 * Starts the anti-relog plugin. onEnable builds the configs, one cooldown map for combat, one each
 * for pearls, golden apples and chorus fruit, and the boss bar map. It then hands these same
 * instances to the commands, listeners and per-second timer, so all of them share state. The
 * combat map and the boss bar map are also kept in static fields, so other classes can query or
 * end a player's combat through the static methods here. Those fields stay null until onEnable has
 * run.
 */
package ru.telberel.nexuscraft.antirelog;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import ru.telberel.abstractapi.AbstractApi;
import ru.telberel.abstractapi.AbstractApiInstance;
import ru.telberel.abstractapi.cooldown.Cooldown;
import ru.telberel.abstractapi.cooldown.PlayerCooldownMap;
import ru.telberel.abstractapi.yml.MessagesConfig;
import ru.telberel.nexuscraft.antirelog.command.AntiRelogReloadCommand;
import ru.telberel.nexuscraft.antirelog.command.AntiRelogRemoveCommand;
import ru.telberel.nexuscraft.antirelog.config.MainConfig;
import ru.telberel.nexuscraft.antirelog.listener.PlayerListener;
import ru.telberel.nexuscraft.antirelog.listener.PvpListener;
import ru.telberel.nexuscraft.antirelog.timer.PerSecondUpdatingTimer;

public class NexusAntiRelogPlugin extends JavaPlugin {

    private static PlayerCooldownMap pvpModePlayers;
    private static Map<UUID, BossBar> bossBarMap;

    @Override
    public void onEnable() {
        AbstractApiInstance apiInstance = AbstractApi.prepare(this);
        final MessagesConfig messagesConfig = apiInstance.getConfigFactory().createMessagesConfig();
        MainConfig mainConfig = new MainConfig(this);

        // Each map takes its default length in seconds from config. The reload command later
        // changes these defaults on the same objects.
        pvpModePlayers = new PlayerCooldownMap(mainConfig.getPvpTime(), TimeUnit.SECONDS);
        PlayerCooldownMap pearlCooldownMap = new PlayerCooldownMap(mainConfig.getPerlCooldown(), TimeUnit.SECONDS);
        PlayerCooldownMap appleCooldownMap = new PlayerCooldownMap(mainConfig.getGoldenAppleCooldown(), TimeUnit.SECONDS);
        PlayerCooldownMap chorusCooldownMap = new PlayerCooldownMap(mainConfig.getChorusCooldown(), TimeUnit.SECONDS);

        // The same map instance goes to the remove command, PlayerListener and the timer, and the
        // static getBossBarMap returns it too.
        bossBarMap = new HashMap<>();

        new AntiRelogReloadCommand(messagesConfig, mainConfig, pvpModePlayers, pearlCooldownMap, appleCooldownMap, chorusCooldownMap).registerTo(this);
        new AntiRelogRemoveCommand(pvpModePlayers, bossBarMap).registerTo(this);

        registerListener(new PvpListener(pvpModePlayers, messagesConfig));
        registerListener(new PlayerListener(this, pvpModePlayers, pearlCooldownMap, appleCooldownMap, chorusCooldownMap, messagesConfig, mainConfig, bossBarMap));

        new PerSecondUpdatingTimer(pvpModePlayers, this, messagesConfig, bossBarMap);

    }

    public static PlayerCooldownMap getPvpModePlayers() {
        return pvpModePlayers;
    }

    /**
     * Deletes the combat entry and, when a boss bar is mapped to the player's UUID, detaches the
     * player from that bar. The bar's entry stays in the map.
     */
    public static void removePvPMode(Player player) {
        pvpModePlayers.delete(player);
        Optional.ofNullable(bossBarMap.get(player.getUniqueId())).ifPresent(bossBar -> bossBar.removePlayer(player));
    }

    public static Map<UUID, BossBar> getBossBarMap() {
        return bossBarMap;
    }

    /**
     * True only when the player has a combat entry and that entry is still valid, so a leftover
     * expired entry counts as out of combat.
     */
    public static boolean hisInPvP(Player player) {
        return pvpModePlayers.getCooldown(player).filter(Cooldown::isValid).isPresent();
    }

    /**
     * Requires an existing combat entry: with none, Optional.get throws NoSuchElementException.
     * The time left is read without checking validity.
     */
    public static long getPvPSeconds(Player player){
        return getPvpModePlayers().getCooldown(player).get().getTimeLeft(TimeUnit.SECONDS);
    }

    private void registerListener(Listener listener) {
        getServer().getPluginManager().registerEvents(listener, this);
    }

}
