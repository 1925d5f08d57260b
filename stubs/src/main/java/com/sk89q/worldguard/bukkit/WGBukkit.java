// Stand-in for WorldGuard.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.World;

public class WGBukkit {
    private static final Map<World, RegionManager> managers = new HashMap<>();

    public static RegionManager getRegionManager(World world) { return managers.computeIfAbsent(world, w -> new RegionManager()); }

    public static class RegionManager {
        private final List<ProtectedRegion> regions = new ArrayList<>();

        /**
         * Duplicate ids are kept here, whereas WorldGuard replaces a region that has the same id.
         */
        public void addRegion(ProtectedRegion region) { regions.add(region); }
        public List<ProtectedRegion> getApplicableRegions(Location at) { return regions.stream().filter(r -> r.contains(at)).toList(); }
    }
}
