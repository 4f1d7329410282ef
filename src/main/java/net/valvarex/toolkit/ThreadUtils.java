package net.valvarex.toolkit;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Worker threads. getRequestService() runs network requests, getService() other background work;
 * doSync() keeps work off the main thread in the order it was handed in.
 */
public final class ThreadUtils {

    private static final ExecutorService REQUEST_SERVICE = Executors.newCachedThreadPool(factory("request"));
    private static final ExecutorService SERVICE = Executors.newCachedThreadPool(factory("worker"));
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(factory("sync"));

    private ThreadUtils() {
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ThreadUtils-" + name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /** Runs the request on a request thread. */
    public static void requestSync(Runnable runnable) {
        REQUEST_SERVICE.execute(runnable);
    }

    /** Runs inline off the main thread; from the main thread, on one worker, in order. */
    public static void doSync(Runnable runnable) {
        if (isMainThread()) {
            SERIAL.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /** Always runs on a background thread. */
    public static void doSyncInBackground(Runnable runnable) {
        SERVICE.execute(runnable);
    }

    public static ExecutorService getService() {
        return SERVICE;
    }

    public static ExecutorService getRequestService() {
        return REQUEST_SERVICE;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
