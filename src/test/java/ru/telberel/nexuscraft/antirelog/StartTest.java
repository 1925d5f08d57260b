package ru.telberel.nexuscraft.antirelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.Test;

public class StartTest extends AntiRelogTest {

    @Test
    public void enablesAndTagsOnAHit() {
        assertTrue(config().isFile() && new File(plugin.getDataFolder(), "messages.yml").isFile());
        assertTrue(server.commands.keySet().containsAll(List.of("antirelogreload", "arremove")));
        final Player attacker = join(), victim = join();
        hit(attacker, victim);
        assertEquals(List.of(msg("pvp-started")), victim.messages);
        assertEquals(List.of(msg("pvp-started")), attacker.messages);
    }
}
