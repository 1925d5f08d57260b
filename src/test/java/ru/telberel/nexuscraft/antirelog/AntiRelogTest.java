/*
 * Loads the built plug-in from target/classes into the stub server once, then rewrites config.yml
 * before every test so that edits made by one test never carry into the next. Each test joins
 * fresh players and drives them with hand-built Bukkit events through the small helpers at the
 * end. It then checks combat tags, sent messages, boss bars and whether events were cancelled.
 * Time moves only when ticks runs the stub scheduler, plus real sleeps in the boss bar test.
 */
package ru.telberel.nexuscraft.antirelog;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.nio.file.*;
import java.util.List;

import org.bukkit.*;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.junit.*;

import ru.telberel.abstractapi.yml.MessagesConfig;
import ru.vanya.enderfunny.EnderFunnyPlugin;

public class AntiRelogTest {

    private static final Server server = Bukkit.getServer();
    /**
     * Null permissions make every hasPermission check on this sender return true.
     */
    private static final CommandSender console = new CommandSender("console", (String[]) null);
    private static JavaPlugin plugin;
    private static Path config;
    private static String defaultConfig;
    /**
     * Never reset, so player names stay unique for the whole run: the first join is player1, the
     * next player2.
     */
    private static int joined;

    @Before
    public void loadAndResetConfig() throws Exception {
        // Loading happens only on the first test. The config.yml found afterwards in the temporary
        // data folder becomes the baseline that every test starts from.
        if(plugin == null) {
            plugin = server.getPluginManager().load(new File("target/classes"), Files.createTempDirectory("plugins").toFile());
            config = plugin.getDataFolder().toPath().resolve("config.yml");
            defaultConfig = Files.readString(config);
        }
        reload(defaultConfig);
    }

    @Test
    public void startsAndTagsBothOnceTakingFlightUnlessBought() {
        assertTrue(Files.exists(config.resolveSibling("messages.yml")));
        assertTrue(server.commands.keySet().containsAll(List.of("antirelogreload", "arremove")));
        Player a = join(), b = join();
        b.setAllowFlight(true);
        hit(a, b);
        // The return hit finds both players already tagged, so each holds exactly one pvp-started
        // message, and b has lost flight.
        hit(b, a);
        assertEquals(List.of(msg("pvp-started")), a.messages);
        assertEquals(a.messages, b.messages);
        assertFalse(b.getAllowFlight());
        // Once EnderFunny is enabled with its bought-flight flag set, a tagged victim keeps
        // flight. The flag goes back to false before the check, so later tests see it off.
        server.getPluginManager().enable(new EnderFunnyPlugin(), "EnderFunny", plugin.getDataFolder());
        EnderFunnyPlugin.getFlyFuture().setBuyedActivated(true);
        Player c = join(), d = join();
        d.setAllowFlight(true);
        hit(c, d);
        EnderFunnyPlugin.getFlyFuture().setBuyedActivated(false);
        assertTrue(tagged(d) && d.getAllowFlight());
    }

    @Test
    public void arrowsCloudsFireAndHarmfulPotionsTagUnlessTheRulesSayNo() {
        Player a = join(), b = join(), c = join(), d = join(), e = join(), f = join(), g = join(), h = join(), i = join();
        Player j = join(), k = join(), l = join(), m = join(), n = join(), creative = join(), shielded = join();
        creative.setGameMode(GameMode.CREATIVE);
        // Damage from a projectile counts for its shooter, and damage from a cloud counts for its
        // source, so a and c are tagged along with b and d.
        hit(new Projectile(a), b);
        hit(new AreaEffectCloud(c), d);
        // Pearl damage tags neither side, and e and f stay untagged through every later hit here.
        hit(new EnderPearl(e), f);
        call(new EntityCombustByEntityEvent(g, h));
        // With 1 health, i is not tagged by the same fire that tags g and h.
        i.setHealth(1);
        call(new EntityCombustByEntityEvent(g, i));
        // Poison tags its thrower j and the living target l, but not k, who is dead at 0 health.
        // The speed potion tags neither m nor n.
        k.setHealth(0);
        call(new PotionSplashEvent(new ThrownPotion(j, List.of(new PotionEffect(PotionEffectType.POISON))), List.of(k, l)));
        call(new PotionSplashEvent(new ThrownPotion(m, List.of(new PotionEffect(PotionEffectType.SPEED))), List.of(n)));
        // A hit of 20, equal to f's full health, does not tag. Neither does a self-hit, a hit on a
        // creative player or a hit by one.
        call(new EntityDamageByEntityEvent(e, f, 20));
        hit(e, e);
        hit(e, creative);
        hit(creative, f);
        // The listener cancels the combat event whenever shielded is among its players, so e's hit
        // leaves shielded untagged.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onCombat(PlayerCombatTriggeredEvent event) {
                event.setCancelled(event.getPlayers().contains(shielded));
            }
        }, plugin);
        hit(e, shielded);
        for(Player p : List.of(a, b, c, d, g, h, j, l)) assertTrue(tagged(p));
        for(Player p : List.of(e, f, i, k, m, n, creative, shielded)) assertFalse(tagged(p));
    }

    @Test
    public void bossBarCountsDownThenCombatEnds() throws Exception {
        // With pvp-time 2, after one second 1 of 2 seconds remain, so the title carries 1 and the
        // progress is 1/2 = 0.5.
        reload(defaultConfig.replace("pvp-time: 15", "pvp-time: 2"));
        Player a = join(), b = join();
        hit(a, b);
        Thread.sleep(1000);
        ticks(20);
        BossBar bar = NexusAntiRelogPlugin.getBossBarMap().get(b.getUniqueId());
        assertEquals(msg("pvp-bossbar", "1"), bar.getTitle());
        assertEquals(0.5, bar.getProgress(), 0);
        Thread.sleep(1000);
        ticks(20);
        assertEquals(msg("pvp-stopped"), b.messages.get(1));
        assertFalse(NexusAntiRelogPlugin.getPvpModePlayers().contains(b) || bar.getPlayers().contains(b));
    }

    @Test
    public void quittingInCombatKillsAndDeathEndsCombatTicksLater() {
        Player a = join(), b = join(), calm = join();
        hit(a, b);
        // Quitting while tagged kills b, while calm, who was never hit, leaves alive.
        server.quit(b);
        server.quit(calm);
        assertTrue(b.isDead() && !calm.isDead());
        a.setHealth(0);
        // Death does not end a's combat at once: a is still tagged after 19 ticks and untagged
        // after the 20th.
        ticks(19);
        assertTrue(tagged(a));
        ticks(1);
        assertFalse(tagged(a));
    }

    @Test
    public void commandsInCombatAreBlockedUnlessWhitelistedOrPermitted() {
        Player a = join("antirelog.usecommands"), b = join(), calm = join();
        hit(a, b);
        server.dispatch(b, "/spawn");
        assertEquals(msg("chat-disabled"), b.messages.get(1));
        server.dispatch(b, "/msg a hi");
        // a holds antirelog.usecommands and calm is untagged, so neither /spawn may draw
        // chat-disabled.
        server.dispatch(a, "/spawn");
        server.dispatch(calm, "/spawn");
        assertFalse(b.messages.size() > 3 || a.messages.contains(msg("chat-disabled")) || calm.messages.contains(msg("chat-disabled")));
    }

    @Test
    public void teleportsInCombatFromPortalsOrListedPluginsAreBlocked() throws Exception {
        // The default config lists Essentials, so a PLUGIN teleport is blocked while a plug-in
        // with that name is enabled. Once the list names CMI instead, the same teleport goes
        // through.
        server.getPluginManager().enable(new JavaPlugin() {}, "Essentials", plugin.getDataFolder());
        Player a = join(), b = join();
        hit(a, b);
        Location to = new Location(server.world, 5, 64, 5);
        assertFalse(b.teleport(to, TeleportCause.NETHER_PORTAL) || b.teleport(to, TeleportCause.PLUGIN));
        assertEquals(List.of(msg("pvp-started"), msg("notp"), msg("notp")), b.messages);
        reload(defaultConfig.replace("- Essentials", "- CMI"));
        assertTrue(b.teleport(to, TeleportCause.PLUGIN));
    }

    @Test
    public void pearlsInCombatHaveTheCooldownOfTheirRegion() {
        // The arena spans x and z from 100 to 110, so b, moved to 105, 64, 105, is inside it, and
        // a at 0, 64, 0 is outside.
        WGBukkit.getRegionManager(server.world).addRegion(new ProtectedRegion("arena", 100, 0, 100, 110, 100, 110));
        Player a = join(), b = join(), calm = join();
        hit(a, b);
        b.teleport(new Location(server.world, 105, 64, 105), TeleportCause.UNKNOWN);
        // The first pearls pass, and calm throws twice freely. The second pearls of a and b are
        // cancelled, with 15 seconds outside the arena and 5 inside it.
        assertFalse(pearl(a) || pearl(b) || pearl(calm) || pearl(calm));
        assertTrue(pearl(a) && pearl(b));
        assertEquals(msg("perl-disabled", "15"), a.messages.get(1));
        assertEquals(msg("perl-disabled", "5"), b.messages.get(1));
    }

    @Test
    public void goldenApplesAndChorusInCombatHaveCooldowns() {
        Player a = join(), b = join(), calm = join();
        hit(a, b);
        // The first golden apple and chorus pass, bread is never limited and calm eats freely.
        // Both repeats are then cancelled, with cooldowns of 30 and 10.
        assertFalse(eat(a, GOLDEN_APPLE) || eat(a, CHORUS_FRUIT) || eat(a, BREAD) || eat(a, BREAD) || eat(calm, GOLDEN_APPLE) || eat(calm, GOLDEN_APPLE));
        assertTrue(eat(a, GOLDEN_APPLE) && eat(a, CHORUS_FRUIT));
        assertEquals(List.of(msg("golden-apple-disabled", "30"), msg("chorus-disabled", "10")), a.messages.subList(1, 3));
    }

    @Test
    public void reloadNeedsItsPermissionAndAppliesNewTimes() throws Exception {
        Player a = join(), b = join(), c = join();
        Files.writeString(config, defaultConfig.replace("pvp-time: 15", "pvp-time: 40").replace("chorus-cooldown: 10", "chorus-cooldown: 42"));
        // a lacks the reload permission, so the edited file takes effect only after the console
        // reload: b gets 15 seconds, c gets 40, and c's chorus cooldown becomes 42.
        server.dispatch(a, "/antirelogreload");
        hit(a, b);
        assertEquals(15, NexusAntiRelogPlugin.getPvPSeconds(b));
        server.dispatch(console, "/antirelogreload");
        hit(a, c);
        assertEquals(40, NexusAntiRelogPlugin.getPvPSeconds(c));
        assertTrue(!eat(c, CHORUS_FRUIT) && eat(c, CHORUS_FRUIT));
        assertEquals(msg("chorus-disabled", "42"), c.messages.get(1));
    }

    @Test
    public void removeEndsCombatOfTheSenderOrAnOnlinePlayerAndHidesTheBar() {
        Player a = join("AntiRelog.remove", "antirelog.usecommands"), b = join();
        hit(a, b);
        ticks(20);
        // a clears its own tag, the console clears b by name, and an offline name only draws the
        // reply asserted below.
        server.dispatch(a, "/arremove");
        server.dispatch(console, "/arremove " + b.getName());
        server.dispatch(console, "/arremove Nobody");
        assertFalse(tagged(a) || tagged(b) || NexusAntiRelogPlugin.getBossBarMap().get(b.getUniqueId()).getPlayers().contains(b));
        assertTrue(console.messages.contains("§cИгрок Nobody не в сети!"));
    }

    private static void reload(String text) throws Exception {
        Files.writeString(config, text);
        server.dispatch(console, "/antirelogreload");
    }

    private static Player join(String... permissions) {
        Player player = new Player("player" + ++joined, permissions);
        server.join(player);
        return player;
    }

    private static boolean tagged(Player player) {
        return NexusAntiRelogPlugin.hisInPvP(player);
    }

    /**
     * Returns whether a listener cancelled the event. The stub Event carries the flag, so this
     * works for any event type.
     */
    private static boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private static void hit(Entity damager, Player victim) {
        call(new EntityDamageByEntityEvent(damager, victim, 1));
    }

    private static boolean pearl(Player player) {
        return call(new ProjectileLaunchEvent(new EnderPearl(player)));
    }

    private static boolean eat(Player player, Material type) {
        return call(new PlayerItemConsumeEvent(player, new ItemStack(type)));
    }

    private static void ticks(int count) {
        for(int i = 0; i < count; i++) server.scheduler.tick();
    }

    private static String msg(String key, String... args) {
        // Builds the expected text through the plug-in's MessagesConfig, so no message text is
        // hard-coded here.
        return new MessagesConfig(plugin).getMsg(key, args);
    }
}
