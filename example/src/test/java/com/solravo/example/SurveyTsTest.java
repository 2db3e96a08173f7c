/*
 * Drives SetupStationInputActivity under Robolectric, with a TsPeer registered as the instrument
 * link, and checks the toolbar, the prism-height dialog and the EDM settings dialog. Each test
 * builds the screen itself, so it can write preferences before onCreate. It registers replies by
 * RPC number, performs the UI action, then calls peer.answer() so that every queued GeoCOM request
 * gets its reply before the assertions. The helpers idle the main looper after each click, so
 * dialogs, toasts and callbacks posted there have run before the next step. tearDown destroys the
 * screen, unregisters the peer and nulls TsConfig's static instance field.
 */
package com.solravo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.leon.lib.settingview.LSettingItem;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.TsListener;
import com.solravo.totalstation.enums.PrismTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The survey screen (the example's station-input screen) with a GeoCOM total station on the link.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTsTest {
    /**
     * Registered afresh in setUp and unregistered in tearDown, so each test sees only its own
     * requests.
     */
    private TsPeer peer;
    /**
     * Built but not created in setUp; each test calls setup() itself, which lets a test write
     * preferences first.
     */
    private ActivityController<SetupStationInputActivity> controller;
    private SetupStationInputActivity screen;

    @Before
    public void setUp() {
        // connect() puts the Leica GeoCOM type into TsConfig before the screen is created.
        peer = TsPeer.connect();
        controller = Robolectric.buildActivity(SetupStationInputActivity.class);
    }

    @After
    public void tearDown() {
        controller.destroy();
        peer.disconnect();
        // Nulling the singleton field drops the prism height, laser state and instrument type that
        // a test left in TsConfig.
        ReflectionHelpers.setStaticField(TsConfig.class, "instance", null);
    }

    static void idle() {
        // Runs every task already due on the main looper; the helpers below call this after each
        // action so posted UI work has happened before they read the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils draws its own view); runs the main thread first. */
    static String toast() {
        idle();
        // Null when no toast has been shown; otherwise the text of the last one, read from the
        // android.R.id.message TextView inside the toast's own view.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        return toasts.isEmpty() ? null : ((TextView) toasts.get(toasts.size() - 1).getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The text on a toolbar item's badge. */
    static String badge(Activity screen, int item) {
        // Finds the menu item's view first and then the badge TextView inside it, so an item
        // missing from the toolbar ends in a NullPointerException.
        return ((TextView) screen.findViewById(item).findViewById(R.id.menu_action_item_badge_text)).getText().toString();
    }

    private Dialog click(View view) {
        view.performClick();
        idle();
        // Returns the latest dialog Robolectric has recorded, which is an earlier one if this
        // click opened none.
        return ShadowDialog.getLatestDialog();
    }

    /** Types the prism height into the toolbar's dialog and saves. */
    private void typeHr(String hr) {
        MaterialDialog dialog = (MaterialDialog) click(screen.findViewById(R.id.menu_activity_base_survey_hr));
        dialog.getInputEditText().setText(hr);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Only main-thread work runs here; the requests the screen sent stay unanswered until the
        // test calls peer.answer().
        idle();
    }

    @Test
    public void toolbarShowsPrismHeightAndEdmAndFailuresAreToasted() {
        // Written before setup() so the screen reads the wake-lock switch as on while it is
        // created, which the keep-screen-on window flag below shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("key_is_wake_lock", true).commit();
        screen = controller.setup().get();

        // Defaults before any change: the height badge reads 0, the EDM badge reads EDM, and a
        // total-station toolbar has no RTK status or antenna-height items.
        assertEquals("0", badge(screen, R.id.menu_activity_base_survey_hr));
        assertEquals("EDM", badge(screen, R.id.menu_activity_base_survey_ts_edm_setting));
        assertNull(screen.findViewById(R.id.menu_activity_base_survey_rtk_status));
        assertNull(screen.findViewById(R.id.menu_activity_base_survey_antenna_height));
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A failed angle-and-distance measurement reported through TsListener appears as a toast
        // whose text is the first argument.
        TsListener.getInstance().onMeasSdAnglesFailed("no prism", "");
        assertEquals("no prism", toast());
    }

    @Test
    public void prismHeightTypedInTheToolbarIsSetOnTheInstrument() {
        screen = controller.setup().get();
        // 2012 answers with RC 0, and 2011 answers with RC 0 followed by the value 1.6.
        peer.reply(2012, "0").reply(2011, "0,1.6");
        typeHr("1.6");
        // Answers both requests, including any sent in reaction to the first reply, because
        // answer() loops until every recorded request has one.
        peer.answer();

        assertEquals(Arrays.asList(2012, 2011), peer.rpcs());
        // The first request carries the typed height as its parameter after the colon.
        assertTrue(peer.requests.get(0), peer.requests.get(0).endsWith(":1.6\r\n"));
        assertEquals("1.6", badge(screen, R.id.menu_activity_base_survey_hr));
        assertEquals(screen.getString(R.string.edit_hr_successful), toast());
        // The new height reaches TsConfig as well as the badge; the delta 0 asks for an exact
        // match.
        assertEquals(1.6, TsConfig.getInstance().getHr(), 0);
    }

    @Test
    public void partialNumberOrRefusalLeavesThePrismHeight() {
        screen = controller.setup().get();
        // A bare sign, or a sign and a point, is refused on the screen with the input_illegal
        // toast, and nothing reaches the instrument, as the empty request list shows.
        typeHr("-.");
        assertEquals(screen.getString(R.string.input_illegal), toast());
        typeHr("+");
        assertEquals(screen.getString(R.string.input_illegal), toast());
        assertEquals(Arrays.asList(), peer.requests);

        // RC 1283 in place of 0: the screen toasts it as a GeoCOM error and keeps the badge at 0.
        peer.reply(2012, "1283");
        typeHr("1.6");
        peer.answer();
        assertEquals("GeoCOM error 1283", toast());
        assertEquals("0", badge(screen, R.id.menu_activity_base_survey_hr));
    }

    /** Picks a row of the latest list dialog. */
    static void pick(int position) {
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Robolectric lays out nothing by itself, so the list is measured and laid out by hand at
        // 480 by 2000 pixels, tall enough that the wanted row exists as a child; the child index
        // matches the adapter position because nothing is scrolled.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(position).performClick();
        idle();
    }

    @Test
    public void edmDialogSwitchesLaserTargetAndPrism() {
        screen = controller.setup().get();
        // RC 0 for the laser (1004), target-type (17021) and prism-type (17008) RPCs.
        peer.reply(1004, "0").reply(17021, "0").reply(17008, "0");
        Dialog dialog = click(screen.findViewById(R.id.menu_activity_base_survey_ts_edm_setting));
        LSettingItem laser = dialog.findViewById(R.id.dialog_total_station_setting_laser_switch);
        LSettingItem target = dialog.findViewById(R.id.dialog_total_station_setting_ts_target_type);
        LSettingItem prism = dialog.findViewById(R.id.dialog_total_station_setting_prism_type);
        // Before any change, the dialog shows a prism target of the round prism type.
        assertEquals("Prism", target.getRightText());
        assertEquals(PrismTypeEnum.PRISM_ROUND.getName(), prism.getRightText());

        // The laser switch sends 1004 with parameter 1, as the first request's ending shows below.
        laser.performClick();
        peer.answer();
        assertTrue(laser.isChecked());
        // Row 1 of the target list is reflectorless; choosing it also changes the shown prism type
        // to any surface.
        click(target);
        pick(1);
        peer.answer();
        assertEquals("Reflectorless", target.getRightText());
        assertEquals(PrismTypeEnum.ANY_SURFACE.getName(), prism.getRightText());
        // Picking row 1 of the prism list while the target is reflectorless first sends 17021 with
        // 0 to go back to a prism target, then 17008. That is why 17021 appears twice and the
        // target reads Prism again.
        click(prism);
        pick(1);
        peer.answer();

        assertEquals(Arrays.asList(1004, 17021, 17021, 17008), peer.rpcs());
        assertTrue(peer.requests.get(0).endsWith(":1\r\n"));
        assertTrue(peer.requests.get(2).endsWith(":0\r\n"));
        assertEquals("Prism", target.getRightText());
        assertEquals(PrismTypeEnum.PRISM_MINI.getName(), prism.getRightText());
        // The laser state reaches TsConfig as well.
        assertTrue(TsConfig.getInstance().isLaserOn());
    }

    @Test
    public void refusedLaserSwitchesBack() {
        screen = controller.setup().get();
        // RC 1 refuses the laser command.
        peer.reply(1004, "1");
        LSettingItem laser = click(screen.findViewById(R.id.menu_activity_base_survey_ts_edm_setting))
                .findViewById(R.id.dialog_total_station_setting_laser_switch);
        laser.performClick();
        // The switch flips at once, before the instrument answers, and flips back only when
        // answer() processes the refusal.
        assertTrue(laser.isChecked());
        peer.answer();
        assertFalse(laser.isChecked());
        assertEquals("GeoCOM error 1", toast());
    }
}
