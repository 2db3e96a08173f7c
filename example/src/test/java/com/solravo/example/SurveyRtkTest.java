/*
 * Runs the example's survey screen as the subclass Host against a simulated receiver: feed wraps
 * NMEA bodies into sentences with checksums and offers them to RTK as a link would, and link
 * collects the command strings the library sends. Host's overrides record which hooks the library
 * calls instead of running them, so tests compare its calls list. setUp makes the device an RTK
 * one and registers link; tearDown undoes both and clears the Gnss and GnssPosition singletons, so
 * a pole height or tilt state set in one test is not seen by the next.
 */
package com.solravo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.solravo.example.SurveyTsTest.badge;
import static com.solravo.example.SurveyTsTest.idle;
import static com.solravo.example.SurveyTsTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.device.ui.manager.RtkManager;
import com.solravo.device.ui.widget.GifDialog;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The survey screen (the example's station-input screen) with an RTK receiver: NMEA fed to RTK as
 * a link hands it on, commands read from a link registered with RtkListener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurveyRtkTest.PlainGif.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SurveyRtkTest {
    /**
     * gif-drawable decodes in a native library built for Android only, which the JVM cannot load:
     * here its views show a GIF resource as a plain image, as they do any resource it cannot decode.
     */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    public static class PlainGif {
        @Implementation
        protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
            return false;
        }
    }

    /** The example's screen; the overrides only record what the library hands the app. */
    public static class Host extends SetupStationInputActivity {
        /**
         * Hook names, in the order the library called them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void updateLastRTKLocation() {
            calls.add("last");
        }

        @Override
        protected void updateRtkPosition(boolean tiltEnable, Blh wgs84Blh, Blh originalBlh, Coordinate xyz) {
            calls.add("position");
        }

        @Override
        protected void updateSatelliteSkyView() {
            calls.add("sky");
        }

        @Override
        protected void performMeasure() {
            calls.add("measure");
        }

        @Override
        protected void performRecord() {
            calls.add("record");
        }
    }

    private final List<String> sent = new ArrayList<>();
    /**
     * Receives every string the library sends to the receiver; byte sends are dropped.
     */
    private final RtkListener.ISend2RtkListener link = new RtkListener.ISend2RtkListener() {
        @Override
        public void sendString2Rtk(String content) {
            sent.add(content);
        }

        @Override
        public void sendBytes2Rtk(byte[] bytes) {
        }
    };
    private ActivityController<Host> controller;

    @Before
    public void setUp() {
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;
        // Registered before the screen exists, so commands sent while it starts are captured too.
        RtkListener.getInstance().addSend2RtkListener(link);
        // Built but not started, so each test chooses how far through the lifecycle the screen
        // goes.
        controller = Robolectric.buildActivity(Host.class);
    }

    @After
    public void tearDown() {
        controller.destroy();
        RtkListener.getInstance().removeSend2RtkListener(link);
        Device.getInstance().rtkStopAllTimer();
        // Device is shared across tests; these lines return it to a total-station type, not
        // running and disconnected.
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
        Device.getInstance().isRtkRunning = false;
        Device.getInstance().setDeviceConnected(false);
        ReflectionHelpers.setStaticField(Gnss.class, "instance", null);
        ReflectionHelpers.setStaticField(GnssPosition.class, "instance", null);
    }

    private static void feed(String... bodies) {
        StringBuilder text = new StringBuilder();
        for (String body : bodies) {
            // XOR of every character between $ and *, written as two uppercase hex digits; the
            // body "A" becomes "$A*41\r\n".
            int checksum = 0;
            for (char c : body.toCharArray()) {
                checksum ^= c;
            }
            text.append(String.format("$%s*%02X\r\n", body, checksum));
        }
        // All sentences go in one buffer; idle then runs the events they produce.
        RTK.getInstance().offerBuffer(text.toString().getBytes(StandardCharsets.US_ASCII));
        idle();
    }

    /**
     * A GGA with fix quality 4, 18 satellites and horizontal dilution 0.7; 3150.7845 is 31 degrees
     * 50.7845 minutes.
     */
    private static final String FIX = "GNGGA,023042.00,3150.7845,N,11711.9234,E,4,18,0.7,61.2,M,-3.5,M,1.0,0001";

    @Test
    public void liveFixReachesToolbarAndManagerButRegistrationGatesTheScreen() {
        Host host = controller.setup().get();
        List<Object> delivered = new ArrayList<>();
        new RtkManager(host, new RtkManager.IRtkListener() {
            @Override
            public void onRtkStatusChanged() {
            }

            @Override
            public void onRtkPositionReceived(double poleHeight, Blh wgs84Blh, Blh originalBlh, Coordinate coordinate, double horAccuracy, double verAccuracy, double posAccuracy) {
                delivered.addAll(Arrays.asList(poleHeight, wgs84Blh.getLatitude(), coordinate, horAccuracy));
            }

            @Override
            public void onRtkError(String error) {
            }

            @Override
            public void onRtkTiltSwitched(boolean open) {
            }

            @Override
            public void onRtkPoleHeightChanged() {
            }

            @Override
            public void onSatelliteSkyViewRefresh() {
                delivered.add("sky");
            }
        });

        feed(FIX, "GPGSV,1,1,02,01,40,083,46,03,30,150,44");

        // The status badge shows the satellite count 18, and the icon the fixed state from quality
        // 4.
        assertEquals("18", badge(host, R.id.menu_activity_base_survey_rtk_status));
        ImageView icon = host.findViewById(R.id.menu_activity_base_survey_rtk_status).findViewById(R.id.menu_action_item_badge_icon);
        assertEquals(R.mipmap.icon_rtk_status_fixed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // 1.800 is the default pole height, shown with three decimals.
        assertEquals("1.800", badge(host, R.id.menu_activity_base_survey_antenna_height));
        // unregistered: the last location is kept, the position does not reach the screen
        assertEquals(Arrays.asList("last", "sky"), host.calls);
        assertEquals(1.8, delivered.get(0));
        // Degrees and minutes become decimal degrees: 31 + 50.7845/60.
        assertEquals(31 + 50.7845 / 60, (double) delivered.get(1), 1e-9);
        assertNotNull(delivered.get(2));
        // The horizontal accuracy delivered is the GGA's 0.7.
        assertEquals(0.7, delivered.get(3));
        assertEquals("sky", delivered.get(4));
    }

    @Test
    public void eventsWaitForAStartedScreenBadPositionIsReportedSurveyingNeedsConnection() {
        // Only created, not started: events arriving now must not reach the hooks.
        Host host = controller.create().get();
        feed("GPGSV,1,1,02,01,40,083,46,03,30,150,44");
        assertEquals(Arrays.asList(), host.calls);

        controller.start().resume().visible();
        // latitude 91°: the position cannot be projected
        feed("GNGGA,023042.00,9150.7845,N,11711.9234,E,1,8,0.7,61.2,M,-3.5,M,,");
        // A position that cannot be projected is reported as a toast, and no hook is called.
        assertEquals(host.getString(R.string.coordinate_transform_exception), toast());
        assertEquals(Arrays.asList(), host.calls);

        // surveying with the receiver needs it connected
        host.rtkManager.switchSurveyMode();
        // No connection yet, so switching does not start the receiver surveying.
        assertFalse(Device.getInstance().isRtkRunning);
        Device.getInstance().setDeviceConnected(true);
        host.rtkManager.switchSurveyMode();
        assertTrue(Device.getInstance().isRtkRunning);
    }

    private MaterialDialog clickBadge(Host host, int item) {
        // Opens the badge's dialog and returns the newest dialog shown.
        host.findViewById(item).performClick();
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void poleHeightTypedInTheToolbarGoesToTheReceiver() {
        Host host = controller.setup().get();
        MaterialDialog dialog = clickBadge(host, R.id.menu_activity_base_survey_antenna_height);
        assertEquals("1.800", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("2.05");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        // The typed 2.05 goes to the receiver with four decimals and to the badge with three.
        assertEquals(Arrays.asList("CONFIG POLE 2.0500\r\n"), sent);
        assertEquals("2.050", badge(host, R.id.menu_activity_base_survey_antenna_height));
        // Dropping the Gnss singleton and reading a fresh one shows the new height is kept beyond
        // the instance in memory.
        ReflectionHelpers.setStaticField(Gnss.class, "instance", null);
        assertEquals(2.05, Gnss.getInstance().getDevice().getPoleHeight(), 0);
    }

    @Test
    public void partialNumbersAreRefusedAsPoleHeight() {
        Host host = controller.setup().get();
        for (String input : new String[]{"", ".", "+", "+.", "-", "-."}) {
            MaterialDialog dialog = clickBadge(host, R.id.menu_activity_base_survey_antenna_height);
            dialog.getInputEditText().setText(input);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            // The input is the assertion message, so a failure names which text was accepted.
            assertEquals(input, host.getString(R.string.input_illegal), toast());
        }
        assertEquals(Arrays.asList(), sent);
        // None of the refused inputs sent a command or changed the stored 1.8.
        assertEquals(1.8, Gnss.getInstance().getDevice().getPoleHeight(), 0);
    }

    @Test
    public void tiltIsRefusedWithoutSensorThenOpensAndItsPromptClosesIt() {
        Host host = controller.setup().get();
        Toolbar toolbar = host.findViewById(R.id.toolbar);
        int tilt = R.id.menu_activity_base_survey_tilt_survey_switch;
        // No tilt status has arrived yet, so the device is taken as having no tilt sensor and
        // nothing is sent.
        toolbar.getMenu().performIdentifierAction(tilt, 0);
        assertEquals(host.getString(R.string.current_device_not_support_tilt), toast());
        assertEquals(Arrays.asList(), sent);

        // A READY tilt status marks the sensor present; the next switch sends the enable command.
        RTK.getInstance().offerBuffer("#TILTSTATUSA,COM1;READY,\"\"*00\r\n".getBytes(StandardCharsets.US_ASCII));
        toolbar.getMenu().performIdentifierAction(tilt, 0);
        idle();
        assertTrue(sent.contains("CONFIG TILT ON\r\n"));
        // Tilt counts as open only once the receiver's OK for that command arrives.
        feed("command,CONFIG TILT ON,response: OK");
        assertTrue(Gnss.getInstance().getDevice().isTiltOpen());

        // A STATIC status brings up the initialization dialog with the receiver's text, and a
        // spoken prompt that is logged under TtsManager.
        RTK.getInstance().offerBuffer("#TILTSTATUSA,COM1;STATIC,\"keep the pole still\"*00\r\n".getBytes(StandardCharsets.US_ASCII));
        idle();
        // the connection's progress dialog is up too
        GifDialog dialog = (GifDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GifDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.tilt_measurement_initialization), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("keep the pole still", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("speak: " + host.getString(R.string.tilt_please_initialize), ShadowLog.getLogsForTag("TtsManager").get(0).msg);
        // Cancelling the dialog turns tilt off again.
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("CONFIG TILT OFF\r\n", sent.get(sent.size() - 1));

        // the same dialog, shown again for an IMU calibration, closes the calibration
        RTK.getInstance().offerBuffer("#TILTSTATUSA,COM1;CALIBRATE_MOVE,\"turn the pole\"*00\r\n".getBytes(StandardCharsets.US_ASCII));
        idle();
        // A CALIBRATE_MOVE status reuses the same dialog with the calibration title, and cancel
        // then stops the calibration instead of tilt.
        assertEquals(host.getString(R.string.imu_calibrate), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals("CONFIG IMU CALIBRATE OFF\r\n", sent.get(sent.size() - 1));
    }

    @Test
    public void volumeKeysMeasureAndRecord() {
        Host host = controller.setup().get();
        // Volume down triggers a measurement and volume up a record, each key being consumed.
        assertTrue(host.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(host.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(Arrays.asList("measure", "record"), host.calls);
    }
}
