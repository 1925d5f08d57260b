/*
 * Bukkit event that carries the attacking player and the list of players about to be tagged, and
 * keeps its own cancel flag. The handler list is one static instance, and both getHandlers and
 * getHandlerList return it, which is what Bukkit's event bus expects.
 */
package ru.telberel.nexuscraft.antirelog;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

// Called before an attacker and the victims enter combat; cancelling it keeps them out.
public class PlayerCombatTriggeredEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player damager;
    private final List<Player> players;
    private boolean cancelled;

    public PlayerCombatTriggeredEvent(Player damager, List<Player> players) {
        this.damager = damager;
        // The list is kept as it was passed in, with no copy.
        this.players = players;
    }

    public Player getDamager() {
        return damager;
    }

    public List<Player> getPlayers() {
        return players;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
