// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTaskLater(Plugin plugin, Runnable task, long delay) { runTaskTimer(plugin, task, delay, 0); }
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { tasks.add(new Task(task, tick + delay, period)); }

    /**
     * Time advances only through this call; in Bukkit the server drives ticks.
     */
    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > tick) continue;
            tasks.remove(task);
            if (task.period > 0) tasks.add(new Task(task.runnable, tick + task.period, task.period));
            task.runnable.run();
        }
    }

    private record Task(Runnable runnable, long due, long period) {
    }
}
