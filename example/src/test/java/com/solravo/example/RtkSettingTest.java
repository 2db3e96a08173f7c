/*
 * Exercises the base and rover settings screen against a fake receiver registered as an
 * RtkListener send target. Every command it gets is recorded in sent and acknowledged by feeding
 * an OK line back into RTK's buffer, followed by any reply stored in relays. Tests fill rows with
 * type, pick and choose, press save or apply, and advance the main looper clock so timed sends and
 * waits run. They then read the stored config lists, the Gnss singleton, the started services and
 * the sent commands. setUp registers the receiver and starts Device's tick before any screen
 * opens; tearDown destroys the screen, stops the timers, unregisters the receiver and clears the
 * singletons by reflection, so each test starts fresh. NtripCaster stubs stand in for casters
 * reached over the phone link.
 */
package com.solravo.example;

import static com.solravo.example.PointCorrectTest.string;
import static com.solravo.example.PointCorrectTest.await;
import static com.solravo.example.SurveyTsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.leon.lib.settingview.LSettingItem;
import com.solravo.coordlib.model.Blh;
import com.solravo.device.Device;
import com.solravo.device.service.ntrip_sdk.NtripService;
import com.solravo.device.service.ntrip_sdk.QxwzSdkService;
import com.solravo.device.ui.rtk.RtkBaseSettingFragment;
import com.solravo.device.ui.rtk.RtkRoverSettingFragment;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.config.GnssConfig;
import com.solravo.rtk.config.GnssConfigManager;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.model.SourceTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.ntrip.NtripCaster;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs E1-E5: RtkSettingActivity's base and rover settings, saved, applied and sent to a receiver
 * on the link that acknowledges every command in the Unicore-style dialect.
 */
@RunWith(RobolectricTestRunner.class)
public class RtkSettingTest {
    /**
     * Trimmed commands in the order the receiver got them; tests check the first and last entries
     * and whether a given command was sent.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * The screen that is open now. open() overwrites it, so tests destroy the previous screen
     * before opening another, because tearDown destroys only this one.
     */
    private ActivityController<RtkSettingActivity> screen;
    /** Lines the receiver sends after acknowledging a command. */
    private final Map<String, String> relays = new HashMap<>();
    /**
     * Stands in for the receiver's link: whatever the app sends to the receiver ends up here.
     */
    private final RtkListener.ISend2RtkListener receiver = new RtkListener.ISend2RtkListener() {
        @Override
        public void sendString2Rtk(String content) {
            // Trimming drops the line terminator, so sent entries and relays keys are plain
            // command text.
            String command = content.trim();
            sent.add(command);
            // The acknowledgement echoes the command between "$command," and ",response: OK", and
            // any relayed lines follow it in the same buffer; ISO-8859-1 maps each char to one
            // byte.
            RTK.getInstance().offerBuffer(("$command," + command + ",response: OK*00\r\n" + relays.getOrDefault(command, ""))
                    .getBytes(StandardCharsets.ISO_8859_1));
        }

        @Override
        public void sendBytes2Rtk(byte[] bytes) {
            // Bytes take the string path, so both kinds of send are recorded and acknowledged the
            // same way.
            sendString2Rtk(new String(bytes, StandardCharsets.ISO_8859_1));
        }
    };

    @Before
    public void setUp() {
        // The receiver is registered before any screen opens, so the first command a screen sends
        // already reaches it.
        RtkListener.getInstance().addSend2RtkListener(receiver);
        // As the receiver's first output does: Device's command tick runs.
        Device.getInstance().rtkRunnableStart();
    }

    @After
    public void tearDown() {
        // The fragment leaves EventBus when its screen is destroyed.
        screen.destroy();
        // Stops the tick that setUp started, so no timed send outlives the test.
        Device.getInstance().rtkStopAllTimer();
        RtkListener.getInstance().removeSend2RtkListener(receiver);
        // Clearing these singletons makes the next test build them anew instead of seeing this
        // test's settings, configs, position or source table.
        ReflectionHelpers.setStaticField(Gnss.class, "instance", null);
        ReflectionHelpers.setStaticField(GnssConfigManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GnssPosition.class, "instance", null);
        ReflectionHelpers.setStaticField(SourceTable.class, "instance", null);
    }

    private Activity open(boolean rover) {
        // The "rover" extra chooses between the rover and base settings.
        return open(new Intent(RuntimeEnvironment.getApplication(), RtkSettingActivity.class).putExtra("rover", rover));
    }

    private Activity open(Intent intent) {
        // setup() takes the activity through resume but runs no idle; the helpers idle where they
        // need to.
        screen = Robolectric.buildActivity(RtkSettingActivity.class, intent).setup();
        return screen.get();
    }

    /** Types into the field of a settings row. */
    private static void type(Activity activity, int row, String text) {
        ((TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(1)).setText(text);
    }

    /** Opens a row's picker and taps the item with this text. */
    private static void pick(Activity activity, int row, String item) {
        // Clicking the row opens its picker dialog.
        activity.findViewById(row).performClick();
        choose(item);
    }

    private static void choose(String item) {
        // The idle lets the picker dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The item must be among the dialog's entries; a missing one gives -1 and no view holder.
        int index = dialog.getItems().indexOf(item);
        // Scrolling then idling lays out the item's row, so findViewHolderForAdapterPosition finds
        // it.
        dialog.getRecyclerView().scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches the rover to the Qianxun SDK and hands the scanned text on, as a host does with a scan result. */
    private static void scan(Activity activity, String text) {
        // The connection mode is switched first, then the text goes to the rover fragment found in
        // the screen's fragment container.
        pick(activity, R.id.layout_rtk_rover_setting_item_connection_option_connection_mode, "Qianxun SDK");
        ((RtkRoverSettingFragment) ((RtkSettingActivity) activity).getSupportFragmentManager().findFragmentById(R.id.rtk_setting_fragment))
                .scanResult(text);
    }

    /** Names of the services started so far. */
    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // getNextStartedService consumes each intent, so a later call returns only services
        // started after this one.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** A rover on the phone's link, NTRIP to a custom caster on this machine. */
    private Activity phoneRover(int port) {
        // Nothing listens on the port in most tests; only the typed values are checked.
        return rover("Phone network", port);
    }

    private Activity rover(String dataLink, int port) {
        Activity activity = open(true);
        // The data link is picked first; the name and the NTRIP caster fields then get fixed test
        // values.
        pick(activity, R.id.activity_rover_setting_item_datalink, dataLink);
        type(activity, R.id.activity_rover_setting_item_config_name, "Rover");
        type(activity, R.id.layout_rtk_rover_setting_item_network_ntrip_cors_ip, "127.0.0.1");
        type(activity, R.id.layout_rtk_rover_setting_item_network_ntrip_cors_port, String.valueOf(port));
        type(activity, R.id.layout_rtk_rover_setting_item_network_ntrip_cors_user, "user");
        type(activity, R.id.layout_rtk_rover_setting_item_network_ntrip_cors_password, "pass");
        return activity;
    }

    /** Types a refused value into a row, saves, types the good value back; returns the toast. */
    private static String refused(Activity activity, int row, String bad, String good) {
        // The save is pressed with the bad value in place, and the good value is typed back so
        // later checks fail only on their own field.
        type(activity, row, bad);
        activity.findViewById(R.id.rtk_setting_btn_save).performClick();
        type(activity, row, good);
        // The toast is read after retyping because typing shows no toast, so this is still the one
        // from the save.
        return toast();
    }

    private static void seconds(int seconds) {
        // idleFor advances the looper's clock and runs every task due within that span, such as
        // the tick's timed command sends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void baseSettingsAreSavedAppliedAndSent() {
        Activity activity = open(false);
        // Tapping the longitude row takes the receiver's current position.
        GnssPosition.getInstance().originalBlh = new Blh(31.5, 117.25, 50.5);
        GnssPosition.getInstance().calcWgs84Blh();
        activity.findViewById(R.id.activity_base_setting_item_base_lon_or_east).performClick();
        // 31.5 degrees is 31 degrees 30 minutes, shown packed as "31.300000", while the command
        // below carries 31.500000000.
        assertEquals("31.300000", ((LSettingItem) activity.findViewById(R.id.activity_base_setting_item_base_lat_or_north)).getRightText());
        type(activity, R.id.activity_base_setting_item_config_name, "Site base");
        type(activity, R.id.activity_base_setting_item_base_id, "7");
        type(activity, R.id.activity_base_setting_item_base_antenna_height, "1.5");
        type(activity, R.id.layout_rtk_setting_item_built_in_radio_frequency, "455.05");
        activity.findViewById(R.id.rtk_setting_btn_apply).performClick();
        // Sixty seconds gives the tick time to send every queued command and to get each
        // acknowledgement.
        seconds(60);

        GnssConfig saved = GnssConfigManager.getInstance().getBaseConfigList().get(0);
        assertEquals("Site base", saved.getName());
        assertEquals(31.5, Gnss.getInstance().getGps().getBase().getLat(), 1e-9);
        // The first command carries the base id in quotes, latitude and longitude to nine decimals
        // and height to four.
        assertEquals("MODE BASE \"7\" 31.500000000 117.250000000 50.5000", sent.get(0));
        assertTrue(sent.toString(), sent.contains("CONFIG ANTENNA VERTICAL 1.5000"));
        assertTrue(sent.toString(), sent.contains("CONFIG RADIO 1 455.0500 TRIMTALK_450S 12.5 MEDIUM OFF"));
        // SAVECONFIG is the last command sent.
        assertEquals("SAVECONFIG", sent.get(sent.size() - 1));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.instrument_setup_completed), shadowOf(done).getMessage().toString());
        // The neutral button finishes the screen with isReturnHome set in its result.
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isReturnHome", false));
    }

    @Test
    public void roverOnThePhoneLinkIsSentAndStartsTheNtripService() {
        Activity activity = phoneRover(2101);
        type(activity, R.id.layout_rtk_rover_setting_item_network_ntrip_cors_mount_point, "RTCM32");
        activity.findViewById(R.id.rtk_setting_btn_apply).performClick();
        seconds(60);

        assertEquals("Rover", GnssConfigManager.getInstance().getRoverConfigList().get(0).getName());
        assertEquals("127.0.0.1", Gnss.getInstance().getNetwork().getAddr());
        assertEquals("RTCM32", Gnss.getInstance().getNetwork().getMountPoint());
        assertEquals("MODE ROVER", sent.get(0));
        assertTrue(sent.toString(), sent.contains("CONFIG DATALINK PHONE"));
        assertEquals("SAVECONFIG", sent.get(sent.size() - 1));
        // With the phone link, applying starts NtripService.
        assertTrue(startedServices().contains(NtripService.class.getName()));

        // Stored: the receiver settings and the rover list read back as the app's next start would.
        ReflectionHelpers.setStaticField(Gnss.class, "instance", null);
        ReflectionHelpers.setStaticField(GnssConfigManager.class, "instance", null);
        assertEquals("RTCM32", Gnss.getInstance().getNetwork().getMountPoint());
        // The first screen is destroyed before open() replaces the controller that tearDown
        // destroys.
        screen.destroy();
        // gnssConfigIndex 0 opens the first stored rover config, whose values fill the rows.
        activity = open(new Intent(activity.getIntent()).putExtra("gnssConfigIndex", 0));
        assertEquals("127.0.0.1", ((LSettingItem) activity.findViewById(R.id.layout_rtk_rover_setting_item_network_ntrip_cors_ip)).getRightText());
        assertEquals("Phone network", ((LSettingItem) activity.findViewById(R.id.activity_rover_setting_item_datalink)).getRightText());
    }

    @Test
    public void mountPointsArePulledFromTheCasterOverThePhone() throws Exception {
        // The stub answers user and pass with a source table that lists LOCAL32; getPort gives the
        // port it listens on.
        try (NtripCaster caster = new NtripCaster("user", "pass", "LOCAL32", new byte[]{1})) {
            Activity activity = phoneRover(caster.getPort());
            activity.findViewById(R.id.layout_rtk_rover_tv_network_ntrip_cors_mount_point).performClick();
            // The table is fetched off the main thread, so await polls until the picker shows.
            await(() -> ShadowDialog.getLatestDialog().isShowing());
            choose("LOCAL32");
            assertEquals("LOCAL32", ((LSettingItem) activity.findViewById(R.id.layout_rtk_rover_setting_item_network_ntrip_cors_mount_point)).getRightText());

            // A caster that does not answer gives an empty table.
            caster.close();
            // The caster is closed, so this pull fails and ends in the empty-table toast.
            activity.findViewById(R.id.layout_rtk_rover_tv_network_ntrip_cors_mount_point).performClick();
            await(() -> string(R.string.mount_point_is_empty).equals(toast()));
            assertEquals(string(R.string.mount_point_is_empty), toast());
        }
    }

    @Test
    public void mountPointsAreRelayedByTheReceiver() {
        // On the receiver network link the receiver is asked for the source table, and relays
        // supplies its answer.
        Activity activity = rover("Receiver network", 2101);
        // The relayed lines list mount points NEAR and FAR and end with ENDSOURCETABLE.
        relays.put("CONFIG NTRIP SOURCETABLE \"127.0.0.1\" 2101", "STR;NEAR;\r\nSTR;FAR;\r\nENDSOURCETABLE\r\n");
        activity.findViewById(R.id.layout_rtk_rover_tv_network_ntrip_cors_mount_point).performClick();
        // The first tap only shows a wait toast, because the table has not come back yet.
        assertEquals(string(R.string.host_network_slow_wait_try_again), toast());
        // Ten seconds let the command go out and the relayed table be parsed; the picker is then
        // open for choose.
        seconds(10);

        choose("FAR");
        assertEquals("FAR", ((LSettingItem) activity.findViewById(R.id.layout_rtk_rover_setting_item_network_ntrip_cors_mount_point)).getRightText());
        // A pull alone shows no "setup completed" dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void baseSerialNumberGivesTheMountPoint() throws Exception {
        Activity activity = phoneRover(2101);
        pick(activity, R.id.layout_rtk_rover_setting_item_connection_option_connection_mode, "Base serial number");
        type(activity, R.id.layout_rtk_setting_item_network_base_sn, "SN 0815-2291");
        // The default provider's caster (its host is this machine in the tests' hosts file) lists the base.
        try (NtripCaster caster = new NtripCaster(2101, "test", "test", "2291", new byte[]{1})) {
            activity.findViewById(R.id.layout_rtk_setting_item_network_base_sn).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The picker offers only the listed mount point that matches the typed serial.
            assertEquals("[2291]", ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems().toString());
        }
        activity.findViewById(R.id.rtk_setting_btn_save).performClick();
        GnssConfig saved = GnssConfigManager.getInstance().getRoverConfigList().get(0);
        assertEquals("2291", saved.getNetwork().getMountPoint());
        // The caster user is stored with the mount point.
        assertEquals("test", saved.getNetwork().getMountPointUser());

        pick(activity, R.id.layout_rtk_setting_item_network_base_sn_cors_provider, "Tursus TCS Asia");
        type(activity, R.id.layout_rtk_setting_item_network_base_sn, "12345678901");
        activity.findViewById(R.id.rtk_setting_btn_save).performClick();
        // With the second provider, the expected name keeps digits 1-3 and 7-11 of the serial:
        // "123" and "78901".
        assertEquals("OSCAR_12378901", saved.getNetwork().getMountPoint());
    }

    @Test
    public void roverChecksItsFieldsBeforeSaving() {
        Activity activity = phoneRover(2101);
        // A name of only a space is refused as empty.
        assertEquals(string(R.string.gnss_config_name_can_not_be_empty), refused(activity, R.id.activity_rover_setting_item_config_name, " ", "Rover"));
        int port = R.id.layout_rtk_rover_setting_item_network_ntrip_cors_port;
        // "21o1" has a letter o, so it does not parse as a port; 65536 is one past the largest
        // port.
        assertEquals(string(R.string.port_input_invalid), refused(activity, port, "21o1", "2101"));
        assertEquals(string(R.string.port_number_ranges_from_0_to_65535), refused(activity, port, "65536", "2101"));
        assertEquals(string(R.string.cors_user_not_empty), refused(activity, R.id.layout_rtk_rover_setting_item_network_ntrip_cors_user, "", "user"));
        assertEquals(string(R.string.cors_password_not_empty), refused(activity, R.id.layout_rtk_rover_setting_item_network_ntrip_cors_password, "", "pass"));

        pick(activity, R.id.layout_rtk_rover_setting_item_connection_option_connection_mode, "Base serial number");
        // "SN-" counts as an empty serial.
        assertEquals(string(R.string.base_station_fuselage_number_not_empty), refused(activity, R.id.layout_rtk_setting_item_network_base_sn, "SN-", ""));

        // Text that is not the expected JSON leaves the SDK key empty, so the save is refused.
        scan(activity, "not a code");
        activity.findViewById(R.id.rtk_setting_btn_save).performClick();
        assertEquals(string(R.string.device_id_key_not_empty), toast());
        // None of the refused saves stored a config.
        assertTrue(GnssConfigManager.getInstance().getRoverConfigList().isEmpty());
    }

    @Test
    public void baseChecksItsFieldsBeforeSaving() {
        Activity activity = open(false);
        type(activity, R.id.activity_base_setting_item_config_name, "Base");
        pick(activity, R.id.activity_base_setting_item_coordinate_type, "Projected coordinates");
        // Projected coordinates are refused here, since the store holds no calibrated system in
        // this test.
        assertEquals(string(R.string.can_not_use_project_coordinate_before_point_correct), toast());
        String check = string(R.string.please_check_base_lat_lon_alt_antenna_height);
        // "31°" does not parse as a latitude, and an empty antenna height gets the same toast.
        assertEquals(check, refused(activity, R.id.activity_base_setting_item_base_lat_or_north, "31°", "31.3"));
        assertEquals(check, refused(activity, R.id.activity_base_setting_item_base_antenna_height, "", "1.5"));
        // 480 is refused as a radio frequency, while 455 is accepted.
        assertEquals(string(R.string.radio_frequency_illegal), refused(activity, R.id.layout_rtk_setting_item_built_in_radio_frequency, "480", "455"));

        pick(activity, R.id.activity_base_setting_item_datalink, "Receiver network");
        // These two toasts are compared with literal text rather than with string resources.
        assertEquals("端口输入不合法", refused(activity, R.id.layout_rtk_base_setting_item_network_ntrip_cors_port, "x", "2101"));
        assertEquals("端口应在0～65535之间", refused(activity, R.id.layout_rtk_base_setting_item_network_ntrip_cors_port, "65536", "2101"));
        assertTrue(GnssConfigManager.getInstance().getBaseConfigList().isEmpty());
    }

    @Test
    public void settingsOpenAndSaveWhenTheReceiverListsNoFrequency() {
        // The radio's frequency list is emptied before any screen opens.
        Gnss.getInstance().getRadio().getAvailableFreqList().clear();
        // The rover screen is opened and destroyed with the empty list before the base screen is
        // tried.
        open(true);
        screen.destroy();
        Activity activity = open(false);
        type(activity, R.id.activity_base_setting_item_config_name, "Base");
        activity.findViewById(R.id.rtk_setting_btn_save).performClick();
        // With no frequency listed, the base still saves, with 463.125.
        assertEquals(463.125, GnssConfigManager.getInstance().getBaseConfigList().get(0).getRadio().getFrequency(), 0);
    }

    @Test
    public void dualLinkWithoutApnSupportKeepsTheStoredApn() {
        Activity activity = open(false);
        Bundle args = new Bundle();
        args.putBoolean("supportApnSetting", false);
        RtkBaseSettingFragment base = new RtkBaseSettingFragment();
        base.setArguments(args);
        ((RtkSettingActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.rtk_setting_fragment, base).commitNow();
        type(activity, R.id.activity_base_setting_item_config_name, "Base");
        pick(activity, R.id.activity_base_setting_item_datalink, "Network and external radio");
        activity.findViewById(R.id.rtk_setting_btn_save).performClick();
        // With APN setting off, the stored APN stays automatic on the dual link.
        assertTrue(GnssConfigManager.getInstance().getBaseConfigList().get(0).getNetwork().isApnAuto());
    }

    @Test
    public void scannedQianxunCodeFillsKeyAndSecret() {
        Activity activity = phoneRover(2101);
        // The scanned JSON carries the key under data.dsk and the secret under data.dss.
        scan(activity, "{\"data\":{\"dsk\":\"K123\",\"dss\":\"S456\"}}");
        assertEquals(string(R.string.scan_success), toast());
        activity.findViewById(R.id.rtk_setting_btn_apply).performClick();
        seconds(60);

        assertEquals("K123", Gnss.getInstance().getNetwork().getSdkKey());
        assertEquals("S456", Gnss.getInstance().getNetwork().getSdkSecret());
        // Applying an SDK rover starts QxwzSdkService.
        assertTrue(startedServices().contains(QxwzSdkService.class.getName()));
    }
}
