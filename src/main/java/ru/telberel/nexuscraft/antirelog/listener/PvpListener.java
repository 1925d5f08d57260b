/*
 * Puts players into combat when one player harms another, whether by direct or projectile damage,
 * fire, area effect clouds, or poison or harming splash potions. Each handler resolves the
 * responsible player and the victims. checkAndPut filters them, fires PlayerCombatTriggeredEvent
 * so other listeners can veto it, then puts the attacker and every remaining victim into the
 * combat map. Flight is switched off for all of them unless EnderFunny's fly feature is active.
 */
package ru.telberel.nexuscraft.antirelog.listener;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

import ru.telberel.abstractapi.cooldown.PlayerCooldownMap;
import ru.telberel.abstractapi.yml.MessagesConfig;
import ru.telberel.nexuscraft.antirelog.PlayerCombatTriggeredEvent;
import ru.den_abr.commonlib.utility.UtilityMethods;
import ru.vanya.enderfunny.EnderFunnyPlugin;

public class PvpListener implements Listener {

    private final PlayerCooldownMap pvpModePlayers;
    private final MessagesConfig messagesConfig;

    public PvpListener(PlayerCooldownMap pvpModePlayers, MessagesConfig messagesConfig) {
        this.pvpModePlayers = pvpModePlayers;
        this.messagesConfig = messagesConfig;
    }

    /**
     * Обрабатываем ситуации когда сущность урона наносит Player или Projectile или AreaEffectCloud (заклинание Осквернения/Оскверненная зона)
     * методом {@link #getDamager(Entity)} пытаемся получить игрока
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        final Player player = (Player) event.getEntity();
        // A killing blow never starts combat: with 4 health and 5 final damage, the check 5 >= 4
        // returns early.
        if(player.isDead() || event.getFinalDamage() >= player.getHealth()) return;
        checkAndPut(getDamager(event.getDamager()), player);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onCombustByEntity(EntityCombustByEntityEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        final Player player = (Player) event.getEntity();
        // Fire set by a player is ignored once the victim is at 1 health or less.
        if(player.isDead() || player.getHealth() <= 1) return;
        checkAndPut(getDamager(event.getCombuster()), player);
    }

    /**
     * Обрабатываем брошенное игроком зелье с эффектом яда или урона
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPotionSplash(PotionSplashEvent event) {
        ThrownPotion potion=event.getPotion();
        if(potion==null)return;
        // Splashes without a poison or harming effect return here, so healing and other potions
        // never start combat.
        if(potion.getEffects().stream().map(PotionEffect::getType).noneMatch(type->type.equals(PotionEffectType.POISON)||type.equals(PotionEffectType.HARM)))return;
        if(!(potion.getShooter() instanceof Player))return;
        Player damager=(Player)potion.getShooter();
        checkAndPut(damager,event.getAffectedEntities().stream().filter(Player.class::isInstance).map(Player.class::cast).toArray(Player[]::new));

    }

    /**
     * @return null если невозможно получить Player
     */
    private Player getDamager(Entity damager) {
        // Ender pearls never resolve to their thrower. Other projectiles and area effect clouds
        // resolve to their shooter or source only when that is a player.
        if (damager instanceof Player) return (Player) damager;
        final ProjectileSource source =
                damager instanceof Projectile && !(damager instanceof EnderPearl) ? ((Projectile)damager).getShooter() :
                        damager instanceof AreaEffectCloud ? ((AreaEffectCloud)damager).getSource() : null;
        return source instanceof Player ? (Player)source : null;
    }

    /**
     *
     * @param damager игрок, нанёсший урон или иное воздействие, может быть null
     * @param hurts пострадавшие игроки
     */
    private void checkAndPut(Player damager, Player... hurts) {
        if (damager == null) return;
        if(damager.getGameMode() == GameMode.CREATIVE) return;
        // A victim is dropped when it is the damager, is in creative mode, or died 1000 ms ago or
        // less. A missing deathMap entry defaults to 1, so for a player who never died the
        // difference is far above 1000.
        final List<Player> players = Arrays.stream(hurts).filter(hurt ->
                hurt != damager && 
                hurt.getGameMode() != GameMode.CREATIVE && 
                System.currentTimeMillis() - PlayerListener.deathMap.getOrDefault(hurt.getName(), 1L) > 1000
                )
                .collect(Collectors.toList()); // игроки, умершие меньше секунды назад, не попадают в пвп
        if(players.isEmpty()) return;
        
        final PlayerCombatTriggeredEvent e = new PlayerCombatTriggeredEvent(damager, players);
        // A listener that cancels this event stops combat for everyone in this hit, the damager
        // included.
        Bukkit.getPluginManager().callEvent(e);
        if(e.isCancelled()) return;
        // The damager is added only after the event fires, so the event carries the victims alone.
        players.add(damager);

        players.stream().filter(Objects::nonNull).forEach(player -> {
            // The start message goes only to players not yet in the map, while put runs for all of
            // them on every qualifying hit.
            if (!pvpModePlayers.contains(player)) {
                player.sendMessage(messagesConfig.getMsg("pvp-started"));
            }
            pvpModePlayers.put(player);
            //Отключаем полёт в режиме пвп
            if(! UtilityMethods.has("EnderFunny") || !EnderFunnyPlugin.getFlyFuture().isBuyedActivated()) {
                player.setFlying(false);
                player.setAllowFlight(false);
            }
        });
    }

}
