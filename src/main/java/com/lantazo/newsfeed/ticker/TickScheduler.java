/*
 * Keeps at most one repeating task per listener in a map guarded by the class lock, and runs every
 * task on one daemon thread.
 */
package com.lantazo.newsfeed.ticker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Calls listeners' onTick at their interval, on one shared background thread, from start until
 * removeObserver.
 */
public class TickScheduler {

    /**
     * All listeners share one thread, so a slow onTick delays every other tick. The thread is a
     * daemon, so it never keeps the process alive.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TickScheduler");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Keyed by the listener's equals and hashCode, and touched only inside the synchronized
     * methods.
     */
    private static final Map<FeedTickListener, ScheduledFuture<?>> ticks = new HashMap<>();

    /** Starts ticking listener, the first tick one interval from now; a running one is restarted. */
    public static synchronized void start(final FeedTickListener listener) {
        // Cancelling first means a restarted listener never has two tasks running at once.
        removeObserver(listener);
        // The interval is read once, so a changed value applies only on the next start. A value of
        // 0 or less makes scheduleAtFixedRate throw. If onTick throws, the executor drops all
        // later ticks of that listener.
        long interval = listener.getInterval();
        ticks.put(listener, executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                listener.onTick();
            }
        }, interval, interval, TimeUnit.MILLISECONDS));
    }

    /** Stops ticking listener; a listener that is not ticking is ignored. */
    public static synchronized void removeObserver(FeedTickListener listener) {
        ScheduledFuture<?> tick = ticks.remove(listener);
        if (tick != null) {
            // Passing false lets a tick that is already running finish instead of interrupting it.
            tick.cancel(false);
        }
    }
}
