// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    GOLDEN_APPLE, CHORUS_FRUIT, BREAD
}
