// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.security.CodeSource;

import org.bukkit.*;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;

    public void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public Server getServer() { return Bukkit.getServer(); }
    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

    /**
     * Matches plugins by code source location, not by class loader as Bukkit does; classes loaded
     * from JavaPlugin's own location never match.
     */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        URL source = source(clazz);
        for (JavaPlugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if (source != null && !source.equals(source(JavaPlugin.class)) && source.equals(source(plugin.getClass()))) return plugin;
        }
        throw new IllegalArgumentException(clazz + " is not provided by a plugin");
    }

    private static URL source(Class<?> clazz) {
        CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();
        return codeSource == null ? null : codeSource.getLocation();
    }
}
