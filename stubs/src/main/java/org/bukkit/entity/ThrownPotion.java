// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public class ThrownPotion extends Projectile {
    private final List<PotionEffect> effects;

    public ThrownPotion(ProjectileSource shooter, List<PotionEffect> effects) {
        super(shooter);
        this.effects = effects;
    }

    public List<PotionEffect> getEffects() { return effects; }
}
