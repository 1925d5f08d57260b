// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

public class EntityCombustByEntityEvent extends Event implements Cancellable {
    private final Entity combuster, entity;

    /**
     * No burn duration here; Bukkit's constructor also takes one.
     */
    public EntityCombustByEntityEvent(Entity combuster, Entity entity) {
        this.combuster = combuster;
        this.entity = entity;
    }

    public Entity getCombuster() { return combuster; }
    public Entity getEntity() { return entity; }
}
