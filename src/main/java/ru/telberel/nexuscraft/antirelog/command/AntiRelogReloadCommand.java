/*
 * Handles the antirelogreload command, gated by the AntiRelog.reload permission. Both configs are
 * reread first, then the four shared cooldown maps get their new default lengths in seconds. The
 * listeners hold these same map objects, so nothing needs registering again. Settings that
 * MainConfig reads on each event, such as the command whitelist and the region pearl cooldowns,
 * follow the reload by themselves.
 */
package ru.telberel.nexuscraft.antirelog.command;

import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;

import ru.telberel.abstractapi.command.upd.simple.SimpleCommand;
import ru.telberel.abstractapi.cooldown.PlayerCooldownMap;
import ru.telberel.abstractapi.yml.MessagesConfig;
import ru.telberel.nexuscraft.antirelog.config.MainConfig;

/**
 * Rereads both config files and applies the new pvp, pearl, golden apple and chorus durations to
 * the shared cooldown maps.
 */
public class AntiRelogReloadCommand extends SimpleCommand {

    private final MessagesConfig messagesConfig;
    private final MainConfig mainConfig;
    private final PlayerCooldownMap pvpModePlayers;
    private final PlayerCooldownMap pearlCooldownMap;
    private final PlayerCooldownMap appleCooldownMap;
    private final PlayerCooldownMap chorusCooldownMap;

    public AntiRelogReloadCommand(MessagesConfig messagesConfig, MainConfig mainConfig, PlayerCooldownMap pvpModePlayers,
                                PlayerCooldownMap pearlCooldownMap, PlayerCooldownMap appleCooldownMap,
                                PlayerCooldownMap chorusCooldownMap) {
        this.messagesConfig = messagesConfig;
        this.mainConfig = mainConfig;
        this.pvpModePlayers = pvpModePlayers;
        this.pearlCooldownMap = pearlCooldownMap;
        this.appleCooldownMap = appleCooldownMap;
        this.chorusCooldownMap = chorusCooldownMap;
    }

    @Override
    protected Builder getBuilder() {
        return Builder.create("antirelogreload").withPermission("AntiRelog.reload");
    }

    @Override
    protected void execute(CommandSender sender, String[] args) {
        // This must come before the setDefaultTime calls below, because each MainConfig getter
        // reads the yml and would otherwise return the old lengths.
        mainConfig.reload();
        messagesConfig.reload();

        // Each map keeps its identity and only its default length changes, so the references held
        // by PlayerListener, PvpListener and the timer stay current.
        pvpModePlayers.setDefaultTime(mainConfig.getPvpTime(), TimeUnit.SECONDS);
        pearlCooldownMap.setDefaultTime(mainConfig.getPerlCooldown(), TimeUnit.SECONDS);
        appleCooldownMap.setDefaultTime(mainConfig.getGoldenAppleCooldown(), TimeUnit.SECONDS);
        chorusCooldownMap.setDefaultTime(mainConfig.getChorusCooldown(), TimeUnit.SECONDS);

        sender.sendMessage("§bAntiRelog §8> §eконфигурация и сообщения успешно обновлены!");
    }
}
