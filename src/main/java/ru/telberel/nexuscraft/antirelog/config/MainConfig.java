/*
 * Typed getters over the plugin's config yml: combat and item cooldown lengths in seconds,
 * per-region pearl cooldowns, the command whitelist and the plugins whose teleports are blocked.
 * Every getter reads the yml on each call, so values follow the last reload without any caching
 * here.
 */
package ru.telberel.nexuscraft.antirelog.config;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

import ru.telberel.abstractapi.yml.YmlConfig;

public class MainConfig extends YmlConfig {

    public MainConfig(JavaPlugin plugin) {
        super(plugin, "config", true);
    }

    public int getPvpTime() {
        return yml.getInt("pvp-time");
    }

    public int getPerlCooldown() {
        return yml.getInt("perl-cooldown");
    }

    public Map<String, Integer> getCustomPerlCooldowns() {
        // Only the top-level keys of this section are read, each as an int of seconds. For
        // example, arena: 30 yields {arena=30}. When the section is absent, the result is an empty
        // map.
        final ConfigurationSection cs = yml.getConfigurationSection("region-perl-cooldown");
        if(cs == null) return Collections.emptyMap();
        final ImmutableMap.Builder<String, Integer> b = ImmutableMap.builder();
        cs.getKeys(false).forEach(k -> b.put(k, cs.getInt(k)));
        return b.build();
    }

    public int getGoldenAppleCooldown() {
        return yml.getInt("golden-apple-cooldown");
    }

    public int getChorusCooldown() {
        return yml.getInt("chorus-cooldown");
    }

    public List<String> getCommandWhitelist() {
        return yml.getStringList("whitelisted-commands");
    }

    public List<String> getPluginsTeleportBlacklist() {
        return yml.getStringList("block-teleports-from");
    }
}
