// Stand-in for the EnderFunny plug-in: its paid fly feature is unpaid unless a test buys it.
package ru.vanya.enderfunny;

import org.bukkit.plugin.java.JavaPlugin;

public class EnderFunnyPlugin extends JavaPlugin {
    private static final FlyFuture flyFuture = new FlyFuture();

    public static FlyFuture getFlyFuture() { return flyFuture; }

    public static class FlyFuture {
        private boolean buyed;

        public boolean isBuyedActivated() { return buyed; }
        public void setBuyedActivated(boolean buyed) { this.buyed = buyed; }
    }
}
