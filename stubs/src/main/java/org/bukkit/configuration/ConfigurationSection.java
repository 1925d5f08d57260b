// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    private final Map<?, ?> map;

    public ConfigurationSection(Map<?, ?> map) { this.map = map == null ? Map.of() : map; }
    /**
     * Looks up top-level keys only; Bukkit also follows dotted paths such as a.b.
     */
    public int getInt(String path) { return map.get(path) instanceof Number n ? n.intValue() : 0; }
    public String getString(String path) { return Objects.toString(map.get(path), null); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (map.get(path) instanceof List<?> values) values.forEach(v -> list.add(String.valueOf(v)));
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return map.get(path) instanceof Map<?, ?> section ? new ConfigurationSection(section) : null;
    }

    /**
     * deep is ignored here.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.keySet().forEach(k -> keys.add(String.valueOf(k)));
        return keys;
    }
}
