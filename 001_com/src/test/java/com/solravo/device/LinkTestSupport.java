package com.solravo.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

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
     * ToastUtils draws its own toast view, so the text is read from that view.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds of real time.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static class ConnectRecorder implements Device.IDeviceConnectListener {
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
