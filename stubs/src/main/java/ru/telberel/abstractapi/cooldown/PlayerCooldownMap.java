// AbstractApi library replacement.
package ru.telberel.abstractapi.cooldown;

import java.util.*;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public class PlayerCooldownMap {
    private final Map<UUID, Cooldown> cooldowns = new HashMap<>();
    private long defaultMillis;

    public PlayerCooldownMap(long defaultTime, TimeUnit unit) { setDefaultTime(defaultTime, unit); }
    public void put(Player player) { put(player, new Cooldown(defaultMillis, TimeUnit.MILLISECONDS)); }
    public void put(Player player, Cooldown cooldown) { cooldowns.put(player.getUniqueId(), cooldown); }
    public Optional<Cooldown> getCooldown(Player player) { return Optional.ofNullable(cooldowns.get(player.getUniqueId())); }
    public boolean contains(Player player) { return cooldowns.containsKey(player.getUniqueId()); }
    public void delete(Player player) { cooldowns.remove(player.getUniqueId()); }
    public Set<UUID> getUuidSet() { return new HashSet<>(cooldowns.keySet()); }
    public void setDefaultTime(long time, TimeUnit unit) { defaultMillis = unit.toMillis(time); }
    public long getDefaultTime(TimeUnit unit) { return unit.convert(defaultMillis, TimeUnit.MILLISECONDS); }
}
