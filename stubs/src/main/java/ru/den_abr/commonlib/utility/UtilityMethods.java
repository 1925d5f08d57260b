// Stand-in for CommonLib.
package ru.den_abr.commonlib.utility;

import org.bukkit.Bukkit;

public class UtilityMethods {
    public static boolean has(String plugin) { return Bukkit.getPluginManager().getPlugin(plugin) != null; }

    public static String getOriginalCommand(String message) {
        String name = message.split(" ")[0].substring(1);
        return name.substring(name.indexOf(':') + 1).toLowerCase();
    }
}
