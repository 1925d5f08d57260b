/*
 * Implements the arremove command, gated by the AntiRelog.remove permission. It ends combat for
 * the sender or for a named online player through NexusAntiRelogPlugin.removePvPMode, then reports
 * the player's name back. An unknown or offline name stops with an error message before anything
 * changes.
 */
package ru.telberel.nexuscraft.antirelog.command;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.telberel.abstractapi.command.upd.simple.SimpleCommand;
import ru.telberel.abstractapi.cooldown.PlayerCooldownMap;
import ru.telberel.nexuscraft.antirelog.NexusAntiRelogPlugin;

public class AntiRelogRemoveCommand extends SimpleCommand {

    private PlayerCooldownMap pvpModePlayers;
    private Map<UUID, BossBar> bossBarMap;

    public AntiRelogRemoveCommand(PlayerCooldownMap pvpModePlayers, Map<UUID, BossBar> bossBarMap) {
        this.pvpModePlayers = pvpModePlayers;
        this.bossBarMap = bossBarMap;
    }

    @Override
    protected Builder getBuilder() {
        return Builder.create("arremove").withPermission("AntiRelog.remove");
    }

    @Override
    protected void execute(CommandSender sender, String[] args) {
        // Without arguments the command ends the sender's own combat, so only then must the sender be
        // a player. An exact online name in args[0] picks the target.
        Player pTarget = args.length > 0 ? null : ((Player) sender);
        if(args.length > 0) {
            String target = args[0];
            pTarget = Bukkit.getPlayerExact(target);
            if (pTarget == null) {
                sender.sendMessage("§cИгрок " + target + " не в сети!");
                return;
            }
        }
        // The static helper works on the plugin's own combat and boss bar maps: it deletes the
        // combat entry and detaches the player from any mapped boss bar.
        NexusAntiRelogPlugin.removePvPMode(pTarget);
        sender.sendMessage("§aКт снято с " + pTarget.getName());
    }
}
