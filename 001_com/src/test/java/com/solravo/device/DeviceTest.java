/*
 * Exercises the Device singleton under Robolectric: reading and migrating stored settings, running
 * RTK command batches against a scripted receiver, and delivering reminders. The receiver stub
 * answers commands by feeding replies into RTK's input buffer, while a fake progress dialog
 * records what it is shown and whether it is still open. Device, Gnss, TsConfig and AppChannel
 * hold state across tests. For that reason setUp clears the Device instance and saves the receiver
 * and total-station types, and tearDown stops timers, unregisters listeners and puts all of them
 * back.
 */
package com.solravo.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.solravo.AppChannel;
import com.solravo.ICoordinatorSystemListener;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.enums.ConnectTypeEnum;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.RTKEnum;
import com.solravo.rtk.event.RtkCmdSendOverEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.SendCommand;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.enums.TotalStationEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Jobs A1 (settings restored and migrated on the first call), A5 (an RTK command batch behind
 * the app's progress dialog) and A8 (the reminder).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private SharedPreferences preferences;
    /**
     * Commands the receiver stub got, trimmed, in the order they were sent.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * Each dialog opening as "show <max>", followed by every content line set on it.
     */
    private final List<String> dialog = new ArrayList<>();
    /**
     * Send-over events posted on the default EventBus while this test is registered.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Whether the fake dialog is open; the builder sets it and dismiss clears it.
     */
    private boolean showing;
    /**
     * Values the singletons held before the test, put back in tearDown.
     */
    private TotalStationEnum tsType;
    private RTKEnum rtkType;

    /**
     * A receiver that acknowledges every command but the ones starting with "CONFIG RADIO".
     */
    private final RtkListener.ISend2RtkListener receiver = new RtkListener.ISend2RtkListener() {
        @Override
        public void sendString2Rtk(String content) {
            String command = content.trim();
            sent.add(command);
            // CONFIG RADIO commands get no reply, which lets a test drive the retry and timeout
            // path.
            if (!command.startsWith("CONFIG RADIO")) {
                String body = "command," + command + ",response: OK";
                // Builds an NMEA-style reply: the checksum is the XOR of every character between $
                // and *, written as two uppercase hex digits. The line is then fed to RTK as if it
                // came from the receiver.
                int checksum = 0;
                for (char c : body.toCharArray()) {
                    checksum ^= c;
                }
                RTK.getInstance().offerBuffer(String.format("$%s*%02X\r\n", body, checksum).getBytes(StandardCharsets.US_ASCII));
            }
        }

        @Override
        public void sendBytes2Rtk(byte[] bytes) {
            // Byte sends take the same path, so both kinds are recorded and answered.
            sendString2Rtk(new String(bytes, StandardCharsets.US_ASCII));
        }
    };

    private final ProgressDialog.IBuilder builder = (titleResId, messageResId, maxProgress) -> {
        dialog.add("show " + maxProgress);
        showing = true;
        return new ProgressDialog.IDialog() {
            @Override
            public boolean isShowing() {
                return showing;
            }

            @Override
            public void dismiss() {
                showing = false;
            }

            @Override
            public void setContent(String content) {
                dialog.add(content);
            }

            @Override
            public void incrementProgress(int increment) {
            }
        };
    };

    @Subscribe
    public void onSendOver(RtkCmdSendOverEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Clearing the singleton makes the next getInstance read the preferences again.
        ReflectionHelpers.setStaticField(Device.class, "deviceInstance", null);
        tsType = TsConfig.getInstance().lastTsType;
        rtkType = Gnss.getInstance().lastRtkType;
    }

    @After
    public void tearDown() {
        // Stops any timers the test started before the singleton is dropped.
        Device.getInstance().rtkStopAllTimer();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RtkListener.getInstance().removeSend2RtkListener(receiver);
        // The channel a test sets is put back to 0 for the tests that follow.
        AppChannel.customChannel = 0;
        TsConfig.getInstance().lastTsType = tsType;
        Gnss.getInstance().lastRtkType = rtkType;
        ReflectionHelpers.setStaticField(Device.class, "deviceInstance", null);
    }

    @Test
    public void legacySettingsAreMigratedOnTheFirstCall() {
        // Settings stored only under the legacy keys; the assertions below show what the first
        // getInstance makes of them.
        preferences.edit()
                .putInt("lastInstrumentConnectType", ConnectTypeEnum.CONNECT_TYPE_BLE.getValue())
                .putInt("lastInstrumentType", 101)
                .putInt("lastInstrumentType2", 105)
                .putString("lastInstrumentName", "R1")
                .putString("lastInstrumentTypeName", "Huace")
                .putString("lastInstrumentMacAddress", "00:11:22:33:44:88")
                .putString("emulatorLat", "31.5")
                .putFloat("rtkHrmsLimitValue", 0.02f)
                .commit();

        Device device = Device.getInstance();

        assertEquals(DeviceTypeEnum.DEVICE_TYPE_RTK, device.deviceType);
        assertEquals(ConnectTypeEnum.CONNECT_TYPE_PHONE_LOCATION, device.connectType);
        assertEquals(RTKEnum.RTK_HUACE, Gnss.getInstance().lastRtkType);
        assertEquals("Huace", device.deviceBrand);
        assertEquals("00:11:22:33:44:88", device.deviceMacAddress);
        assertEquals("R1", Gnss.getInstance().getDevice().getBlue().getScanName());
        assertEquals("00:11:22:33:44:88", Gnss.getInstance().getDevice().getBlue().getScanAddr());
        assertEquals(31.5, device.emulatorLat, 0);
        assertEquals(0.02f, device.rtkHrmsLimitValue, 0);
        // Nothing is stored for these, so they keep their defaults of 0.1 and 10.
        assertEquals(0.1f, device.rtkVrmsLimitValue, 0);
        assertEquals(10, device.rtkSmoothPointsNumber);
        // Migration removes the legacy keys and writes the deviceType, connectType and
        // deviceMacAddress keys.
        assertFalse(preferences.contains("lastInstrumentConnectType"));
        assertFalse(preferences.contains("lastInstrumentType"));
        assertFalse(preferences.contains("lastInstrumentMacAddress"));
        assertEquals(DeviceTypeEnum.DEVICE_TYPE_RTK.getValue(), preferences.getInt("deviceType", -1));
        assertEquals(ConnectTypeEnum.CONNECT_TYPE_PHONE_LOCATION.getValue(), preferences.getInt("connectType", -1));
        assertEquals("00:11:22:33:44:88", preferences.getString("deviceMacAddress", null));

        CoordinateSystem system = new CoordinateSystem();
        Device.ICoordinatorSystemSaveDelegate save = changed -> { };
        List<ICoordinatorSystemListener> registered = new ArrayList<>();
        // init hands the device to the registrar as the coordinate-system listener and keeps the
        // save delegate.
        Device.init(builder, registered::add, save);
        assertSame(device, registered.get(0));
        // Notifying that listener is what sets the device's current coordinate system.
        registered.get(0).onCurrentCoordinateSystemChanged(system);
        assertSame(system, device.getCoordinateSystem());
        assertSame(save, device.coordinatorSystemSaveDelegate());
    }

    @Test
    public void unknownConnectTypeIsSppAndAChannelFixesTheInstrument() {
        // 99 matches no connect type, so SPP is used instead.
        preferences.edit().putInt("connectType", 99).putInt("deviceType", DeviceTypeEnum.DEVICE_TYPE_LEVEL.getValue())
                .putString("device2MacAddress", "00:11:22:33:44:99").commit();
        Device device = Device.getInstance();
        assertEquals(ConnectTypeEnum.CONNECT_TYPE_SPP, device.connectType);
        assertEquals(DeviceTypeEnum.DEVICE_TYPE_LEVEL, device.deviceType);
        assertEquals("00:11:22:33:44:99", device.device2MacAddress);

        // Dropping the instance and setting channel 9 shows the channel overriding the stored
        // device and connect types and choosing the total-station type.
        ReflectionHelpers.setStaticField(Device.class, "deviceInstance", null);
        AppChannel.customChannel = 9;
        device = Device.getInstance();
        assertEquals(DeviceTypeEnum.DEVICE_TYPE_TS, device.deviceType);
        assertEquals(ConnectTypeEnum.CONNECT_TYPE_HOTSPOT, device.connectType);
        assertEquals(TotalStationEnum.TOTAL_STATION_GEOMAX_ZT10_ZT16, TsConfig.getInstance().lastTsType);
    }

    /**
     * Runs a batch with the app's dialog over a live activity, the receiver answering on the link.
     */
    private void runBatch(Runnable start, int seconds) {
        Robolectric.buildActivity(Activity.class).setup();
        Device.init(builder, listener -> { }, changed -> { });
        RtkListener.getInstance().addSend2RtkListener(receiver);
        EventBus.getDefault().register(this);
        Device.getInstance().rtkRunnableStart();
        start.run();
        // idleFor advances the main looper's clock, so command intervals and timeouts pass without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void initBatchOnAPhoneLinkShowsProgressAndAddsRoverMode() {
        // Gnss is a singleton, so the data link is saved here and restored in finally whatever the
        // test does.
        DataLinkModeEnum link = Gnss.getInstance().getDevice().getCurDataLink();
        Gnss.getInstance().lastRtkType = RTKEnum.RTK_HUACE;
        Gnss.getInstance().getDevice().setCurDataLink(DataLinkModeEnum.PHONE);
        try {
            runBatch(() -> Device.getInstance().rtkInit(), 60);
        } finally {
            Gnss.getInstance().getDevice().setCurDataLink(link);
        }

        // The batch has 7 steps; each step shows its attempt number and then Success.
        assertEquals("show 7", dialog.get(0));
        assertEquals(Arrays.asList("Read device information...1", "Read device information...Success"), dialog.subList(1, 3));
        assertEquals("Set pole height...Success", dialog.get(dialog.size() - 1));
        assertFalse(showing);
        // A finished batch posts exactly one send-over event and dismisses the dialog.
        assertEquals(1, events.size());
        assertEquals("VERSIONA", sent.get(0));
        // on a phone link the rover settings follow the init commands
        assertTrue(sent.contains("MODE ROVER"));
        assertEquals("SAVECONFIG", sent.get(sent.size() - 1));
    }

    @Test
    public void unansweredCommandIsRetriedEveryThreeSecondsThenAbandoned() {
        ConcurrentLinkedQueue<SendCommand> queue = new ConcurrentLinkedQueue<>();
        // an interval of 0 falls back to 3 s
        queue.add(new SendCommand("Set radio", "CONFIG RADIO 1", "$command,CONFIG RADIO 1,response: OK", 7, 0, false, false));
        // The second command is never sent, because the batch stops at the first command that
        // times out.
        queue.add(new SendCommand("Save", "SAVECONFIG", "$command,SAVECONFIG,response: OK", 7, 0, false, false));

        runBatch(() -> Device.getInstance().rtkSendCommand(queue), 15);

        // 15 s of looper time sees two sends of the unanswered command and then the timeout
        // message, with the dialog left open and no send-over event.
        assertEquals(Arrays.asList("CONFIG RADIO 1", "CONFIG RADIO 1"), sent);
        assertEquals(Arrays.asList("show 2", "Set radio...1", "Set radio...2",
                "Set radio...Timed out, please cancel and try again"), dialog);
        assertTrue(showing);
        assertTrue(events.isEmpty());
    }

    @Test
    public void restartedOldZhdReceiverGetsItsOutputSwitchedOnAgain() {
        // With the RTK_ZHD_OLD type, a $devicename line from the receiver causes its output
        // commands to be sent again.
        Gnss.getInstance().lastRtkType = RTKEnum.RTK_ZHD_OLD;
        runBatch(() -> RTK.getInstance().offerBuffer("$devicename,V30\r\n".getBytes(StandardCharsets.US_ASCII)), 30);
        // The first five commands switch the GGA, GSA, GSV, RMC and GST sentences on, each at 1.
        assertEquals(Arrays.asList("GPGGA 1", "GPGSA 1", "GPGSV 1", "GPRMC 1", "GPGST 1"), sent.subList(0, 5));
        assertFalse(showing);
    }

    @Test
    public void reminderReachesTheRegisteredListener() {
        List<String> reminded = new ArrayList<>();
        // The listener is removed before the second reminder, so only one entry is expected.
        Device.IDeviceRemindListener listener = () -> reminded.add("connect");
        Device.getInstance().addDeviceRemindListener(listener);
        Device.getInstance().remindConnectDevice();
        Device.getInstance().removeDeviceRemindListener(listener);
        Device.getInstance().remindConnectDevice();
        // Idling runs any reminder posted to the main thread before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("connect"), reminded);
    }
}
