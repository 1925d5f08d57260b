// Stand-in for WorldGuard: a box between two corners.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

/**
 * Concrete box here, with corners taken as given; WorldGuard's ProtectedRegion is abstract, with
 * its shapes in subclasses.
 */
public class ProtectedRegion {
    private final String id;
    private final double[] corners;

    public ProtectedRegion(String id, double... corners) {
        this.id = id;
        this.corners = corners;
    }

    public String getId() { return id; }

    public boolean contains(Location l) {
        double[] at = {l.x, l.y, l.z};
        for (int i = 0; i < 3; i++) {
            if (at[i] < Math.min(corners[i], corners[i + 3]) || at[i] > Math.max(corners[i], corners[i + 3])) return false;
        }
        return true;
    }
}
