/*
 * Offers two shared executors: a scheduled pool sized to the CPU count for background work, with
 * or without a delay, and a main-thread Handler for UI work.
 */
package com.solravo.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a shared background pool or posts it to the main thread.
 */
public class ThreadPoolUtil {
    /**
     * The pool has at least two threads even on one core, so one long task can't hold up every
     * other task.
     */
    private static final ScheduledExecutorService POOL =
            Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        // ScheduledThreadPoolExecutor wraps the task in a future that nobody reads, so an
        // exception the task throws is kept there and never reported.
        POOL.execute(runnable);
    }

    public static void execute(Runnable runnable, long delayMillis) {
        POOL.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Each call is one post to the main thread, run after what is already queued there.
     */
    public static void executeInMain(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void executeInMain(Runnable runnable, long delayMillis) {
        // The delay is measured in uptime, so time the phone spends in deep sleep doesn't count
        // toward it.
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
