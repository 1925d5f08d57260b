// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import java.util.Map.Entry;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Entry<Listener, Method>> handlers = new ArrayList<>();

    /**
     * Loads the plugin and enables it at once, whereas Bukkit's loadPlugin only loads it and
     * leaves enabling to a separate call.
     */
    public JavaPlugin load(File source, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        ConfigurationSection description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = YamlConfiguration.load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
        enable(plugin, description.getString("name"), pluginsFolder);
        return plugin;
    }

    public void enable(JavaPlugin plugin, String name, File pluginsFolder) {
        plugin.init(name, new File(pluginsFolder, name));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public List<JavaPlugin> getPlugins() { return plugins; }

    public Plugin getPlugin(String name) {
        return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
        }
        handlers.sort(Comparator.comparing(h -> h.getValue().getAnnotation(EventHandler.class).priority()));
    }

    public void callEvent(Event event) {
        for (Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
            Method method = handler.getValue();
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled()) continue;
            try {
                method.setAccessible(true);
                method.invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                // An exception thrown by a handler propagates to the caller here, while Bukkit
                // logs it and goes on to the next handler.
                throw new IllegalStateException(e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }
    }
}
