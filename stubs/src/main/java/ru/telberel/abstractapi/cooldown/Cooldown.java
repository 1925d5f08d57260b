// AbstractApi library replacement.
package ru.telberel.abstractapi.cooldown;

import java.util.concurrent.TimeUnit;

public class Cooldown {
    private final long end;

    public Cooldown(long time, TimeUnit unit) { end = System.currentTimeMillis() + unit.toMillis(time); }
    public boolean isExpire() { return System.currentTimeMillis() >= end; }
    public boolean isValid() { return !isExpire(); }

    public long getTimeLeft(TimeUnit unit) {
        long step = unit.toMillis(1);
        return (Math.max(0, end - System.currentTimeMillis()) + step - 1) / step;
    }
}
