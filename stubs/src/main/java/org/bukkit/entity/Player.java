// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.projectiles.ProjectileSource;

public class Player extends Entity implements ProjectileSource {
    private final UUID uuid = UUID.randomUUID();
    private double health = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean flying, allowFlight;
    private Location location = new Location(Bukkit.getServer().world, 0, 64, 0);

    public Player(String name, String... permissions) { super(name, permissions); }
    public UUID getUniqueId() { return uuid; }
    public double getHealth() { return health; }
    public boolean isDead() { return health <= 0; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
    public World getWorld() { return location.world; }
    public Location getLocation() { return location; }

    /**
     * There is no range check here; Bukkit throws IllegalArgumentException below 0 or above max
     * health.
     */
    public void setHealth(double health) {
        boolean dies = health <= 0 && !isDead();
        this.health = health;
        if (dies) Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
    }

    public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, cause);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) location = to;
        return !event.isCancelled();
    }
}
