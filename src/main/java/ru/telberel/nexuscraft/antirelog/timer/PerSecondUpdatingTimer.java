/*
 * Counts down each online player's PvP cooldown once per second and mirrors it on a per-player
 * boss bar. The caller's UUID-to-bar map is shared state: bars are created on first use, then
 * reused and retitled. Players whose cooldown has run out get a message, are removed from the
 * cooldown map and are detached from their bar.
 */
package ru.telberel.nexuscraft.antirelog.timer;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

import ru.telberel.abstractapi.cooldown.Cooldown;
import ru.telberel.abstractapi.cooldown.PlayerCooldownMap;
import ru.telberel.abstractapi.yml.MessagesConfig;

public class PerSecondUpdatingTimer extends BukkitRunnable {

  private final PlayerCooldownMap pvpModePlayers;
  private final MessagesConfig messagesConfig;
  private final Map<UUID, BossBar> bossBarMap;

  public PerSecondUpdatingTimer(PlayerCooldownMap pvpModePlayers,
      Plugin plugin,
      MessagesConfig messagesConfig,
      Map<UUID, BossBar> bossBarMap) {
    this.pvpModePlayers = pvpModePlayers;
    this.messagesConfig = messagesConfig;
    this.bossBarMap = bossBarMap;
    // Schedules itself on construction: the first run comes 20 ticks later, then one every 20
    // ticks.
    runTaskTimer(plugin, 20, 20);
  }

  @Override
  public void run() {
    pvpModePlayers.getUuidSet().stream()
        .map(Bukkit::getPlayer)
        .filter(Objects::nonNull)
        .forEach(player -> {
          // Relies on every UUID in the set still having a cooldown, since get() on an empty
          // Optional throws.
          Cooldown cooldown = pvpModePlayers.getCooldown(player).get();
          if (cooldown.isExpire()) {
            player.sendMessage(messagesConfig.getMsg("pvp-stopped"));
            pvpModePlayers.delete(player);
            // The bar stays in the map, so it is reused if the player enters PvP again.
            Optional.ofNullable(bossBarMap.get(player.getUniqueId()))
                .ifPresent(bossBar -> bossBar.removePlayer(player));
            return;
          }

          long timeLeft = cooldown.getTimeLeft(TimeUnit.SECONDS);
          BossBar bossBar;
          if (bossBarMap.containsKey(player.getUniqueId())) {
            bossBar = bossBarMap.get(player.getUniqueId());
            bossBar.setTitle(messagesConfig.getMsg("pvp-bossbar", String.valueOf(timeLeft)));
          } else {
            bossBar = Bukkit.createBossBar(messagesConfig.getMsg("pvp-bossbar", String.valueOf(timeLeft)), BarColor.RED,
                BarStyle.SOLID);
            bossBarMap.put(player.getUniqueId(), bossBar);
          }
          if (!bossBar.getPlayers().contains(player)) {
            bossBar.addPlayer(player);
          }
          // Progress is the fraction of time left, e.g. 7 of 15 seconds gives about 0.47.
          bossBar.setProgress((double) timeLeft / pvpModePlayers.getDefaultTime(TimeUnit.SECONDS));
        });
  }
}
