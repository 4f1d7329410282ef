package net.valvarex.toolkit;


/** Throttles an action: beyond() is true at most once per interval ms. */
public class DelayInterval {

    public long interval;
    /** When beyond() last answered true (System.currentTimeMillis()); 0 before that. */
    public long firstTime;

    public DelayInterval() {
        this(500);
    }

    public DelayInterval(long interval) {
        this.interval = interval;
    }

    /** True, and restarts the interval, when more than interval ms passed since the last true. */
    public boolean beyond() {
        long now = System.currentTimeMillis();
        if (firstTime == 0 || now - firstTime > interval) {
            firstTime = now;
            return true;
        }
        return false;
    }
}
