// Bukkit API stand-in.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1;

    public BossBar(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public double getProgress() { return progress; }
    /**
     * There is no 0-to-1 range check here; Bukkit throws IllegalArgumentException outside that
     * range.
     */
    public void setProgress(double progress) { this.progress = progress; }
    public void addPlayer(Player player) { players.add(player); }
    public void removePlayer(Player player) { players.remove(player); }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
}
