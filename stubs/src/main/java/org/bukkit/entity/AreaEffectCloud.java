// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/**
 * A class here; Bukkit's AreaEffectCloud is an interface.
 */
public class AreaEffectCloud extends Entity {
    private final ProjectileSource source;

    public AreaEffectCloud(ProjectileSource source) {
        super("AreaEffectCloud");
        this.source = source;
    }

    public ProjectileSource getSource() { return source; }
}
