/*
 * Shared helpers for the Robolectric link tests: reading toast texts, waiting on work done off the
 * main thread, and recording connect callbacks in order.
 */
package com.solravo.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the link tests share: the text of the latest toast, waiting for a link's worker thread,
 * and a connect listener that keeps what it heard.
 */
public final class LinkTestSupport {
    private LinkTestSupport() {
    }

    /**
     * The texts of the toasts shown so far. ToastUtils draws its own toast view, so each text is
     * read from that view.
     */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each text comes from the android.R.id.message TextView inside the toast's own view.
            texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }

    public static String toast() {
        List<String> texts = toasts();
        // Returns null when no toast was shown, or else the most recent one.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds of real time.
     */
    public static void await(BooleanSupplier condition) {
        // The limit is wall-clock time, because the link's worker thread runs in real time while
        // the main looper only moves when it is idled.
        long end = System.currentTimeMillis() + 5000;
        // Idling once first runs anything already posted, so a condition that already holds
        // returns without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Polls every 10 ms and idles the looper after each sleep, so work the worker
                // posted back gets delivered.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static class ConnectRecorder implements Device.IDeviceConnectListener {
        /**
         * Callback names in the order they arrived: succeed, lost, failed or openBT.
         */
        public final List<String> heard = new ArrayList<>();

        @Override
        public void onDeviceConnectSucceed() {
            heard.add("succeed");
        }

        @Override
        public void onDeviceConnectLost() {
            heard.add("lost");
        }

        @Override
        public void onDeviceConnectFailed() {
            heard.add("failed");
        }

        @Override
        public void onDeviceConnectNeedOpenBT() {
            heard.add("openBT");
        }
    }
}
