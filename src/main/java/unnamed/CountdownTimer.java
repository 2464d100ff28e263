package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Countdowns kept by key, so a screen opened again finds its running countdown. Ticks come on a
 * timer thread.
 */
public class CountdownTimer {

    public interface TickListener {
        void onTick();
    }

    private static final Map<String, Timer> timers = new HashMap<>();
    private static final Map<String, Integer> remaining = new HashMap<>();

    /**
     * Counts seconds down from the given value, calling the listener after each interval.
     */
    public static synchronized void start(final String key, int seconds, long interval, final TickListener listener) {
        // A restart stops the key's old timer first, so one key never counts twice.
        cancel(key);
        remaining.put(key, seconds);
        // Daemon thread, so a running countdown doesn't keep the process alive.
        Timer timer = new Timer(true);
        timers.put(key, timer);
        // The first tick comes one interval after start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CountdownTimer.class) {
                    Integer left = remaining.get(key);
                    // A tick already under way when cancel removed the key stops here.
                    if (left == null) {
                        return;
                    }
                    // Nothing stops at zero: the count goes negative and ticks continue until
                    // cancel.
                    remaining.put(key, left - 1);
                }
                // Called outside the lock, on the timer thread; views must be updated on the main
                // thread.
                listener.onTick();
            }
        }, interval, interval);
    }

    /**
     * Seconds left, 0 when no countdown runs under the key.
     */
    public static synchronized int getRemaining(String key) {
        Integer left = remaining.get(key);
        return left == null ? 0 : left;
    }

    public static synchronized void cancel(String key) {
        Timer timer = timers.remove(key);
        if (timer != null) {
            timer.cancel();
        }
        remaining.remove(key);
    }
}
