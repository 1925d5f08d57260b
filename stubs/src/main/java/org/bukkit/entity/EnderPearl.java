// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class EnderPearl extends Projectile {
    public EnderPearl(ProjectileSource shooter) { super(shooter); }
}
