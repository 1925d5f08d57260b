// Bukkit API stand-in.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    /**
     * Bukkit's also needs a duration and an amplifier.
     */
    public PotionEffect(PotionEffectType type) { this.type = type; }
    public PotionEffectType getType() { return type; }
}
