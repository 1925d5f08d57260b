// Bukkit API stand-in.
package org.bukkit.event.entity;

import java.util.Collection;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class PotionSplashEvent extends Event implements Cancellable {
    private final ThrownPotion potion;
    private final Collection<? extends Entity> affected;

    /**
     * Takes plain entities; Bukkit's takes a map from living entities to splash intensity.
     */
    public PotionSplashEvent(ThrownPotion potion, Collection<? extends Entity> affected) {
        this.potion = potion;
        this.affected = affected;
    }

    public ThrownPotion getPotion() { return potion; }
    public Collection<? extends Entity> getAffectedEntities() { return affected; }
}
