// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {
    private final Player entity;

    /**
     * Only the player here; Bukkit's also carries drops, experience and a death message.
     */
    public PlayerDeathEvent(Player entity) { this.entity = entity; }
    public Player getEntity() { return entity; }
}
