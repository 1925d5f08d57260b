// Bukkit API stand-in.
package org.bukkit;

public class Location {
    public final World world;
    /**
     * Bukkit's Location offers getters and setters, not public final fields.
     */
    public final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
