// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/**
 * A class here; Bukkit's Projectile is an interface.
 */
public class Projectile extends Entity {
    private final ProjectileSource shooter;

    public Projectile(ProjectileSource shooter) {
        super("Projectile");
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() { return shooter; }
}
