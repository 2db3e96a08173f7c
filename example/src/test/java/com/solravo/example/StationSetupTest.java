/*
 * Drives each station setup screen of the example app through its views, with TsPeer at the other
 * end of the link standing in for the instrument. A test queues replies with reply, clicks, then
 * calls answer so the screen's requests are served, and asserts on fields, errors, toasts, the
 * requests sent, TsConfig and its saved preferences. The helpers find views on the current screen
 * by an id prefix, both held in fields that open and observe switch. tearDown closes every screen
 * opened and clears the TsConfig singleton, so each test starts from defaults.
 */
package com.solravo.example;

import static com.solravo.example.SurveyTsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solravo.coordlib.model.CoordinateWithError;
import com.solravo.device.Device;
import com.solravo.totalstation.ResectionSurveyResult;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.enums.SetupStationMethodEnum;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.ui.Rstring;

/**
 * The total-station station setup screens (jobs G1-G6) as the example app opens them, with a
 * GeoCOM instrument (TsPeer) on the link.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSetupTest {
    /**
     * Each screen's view ids share one of these prefixes; view prepends the current one, so tests
     * name fields by their short suffix alone.
     */
    private static final String KNOWN = "activity_setup_station_known_back_sight_";
    private static final String INPUT = "activity_setup_station_input_";
    private static final String RESECTION = "activity_setup_station_resection_";
    private static final String SUB = "activity_setup_station_resection_sub_";
    private static final String CHECK = "activity_setup_station_check_";
    private static final String CURRENT = "activity_setup_station_current_";

    private TsPeer peer;
    /**
     * Every controller built, sub-screens included, so tearDown can close all of them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * screen and prefix together decide where view looks; they change whenever another screen is
     * opened.
     */
    private Activity screen;
    private String prefix;

    @Before
    public void setUp() {
        peer = TsPeer.connect();
    }

    @After
    public void tearDown() throws Exception {
        // Serves requests still pending, so none are left when the screens are destroyed and the
        // link closes.
        peer.answer();
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        peer.disconnect();
        Device.getInstance().setDeviceConnected(false);
        // TsConfig keeps its singleton in a private static field; nulling it makes the next
        // getInstance build a fresh one, so station values and back sights do not carry into the
        // next test.
        Field instance = TsConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** G1: survey the known back sight, then apply: the instrument gets the station, TsConfig the orientation. */
    @Test
    public void knownBackSight() throws Exception {
        open(SetupStationKnownBackSightActivity.class, KNOWN);
        typePoint("met_station_name", "met_station_", "S1", "100", "200", "10");
        typePoint("met_backsight_name", "met_backsight_", "B1", "200", "200", "12");
        // One reply is queued per request, in the order the survey and apply steps send them; the
        // second carries the measurement: a horizontal angle of 0.1 rad, a vertical angle of π/2
        // and a slope distance of 100.005.
        peer.reply(2008, "0").reply(2108, "0,0.1,1.5707963267948966,100.005").reply(2010, "0").reply(2012, "0");
        click("btn_survey");
        // Apply stays off until the queued survey replies are answered below.
        assertFalse(view("btn_apply").isEnabled());
        peer.answer();
        assertEquals("0°00'00.0\"", text("met_design_hor_angle"));
        // From the station at (100,200) the back sight at (200,200) lies straight along X, so the
        // design angle is 0; the measured 0.1 rad is 5.7296°, shown as 5°43'46.5".
        assertEquals("5°43'46.5\"", text("met_hor_angle_difference"));
        assertEquals("100.005", text("met_slope_distance"));
        // With a vertical angle of π/2 the whole slope distance is horizontal, so 100.005 against
        // the designed 100 gives 0.005.
        assertEquals("0.005", text("met_hor_distance_difference"));
        // Hi 2 equals the back sight height 12 less the station height 10, the sight being level.
        assertEquals("2", text("met_hi"));
        click("btn_apply");
        peer.answer();
        List<Integer> rpcs = peer.rpcs();
        // Only the last four RPCs are compared, because opening the screen may already have sent
        // others.
        assertEquals(Arrays.asList(2008, 2108, 2010, 2012), rpcs.subList(rpcs.size() - 4, rpcs.size()));
        // The request before the last is the 2010 one; after the colon it holds 200.0 before
        // 100.0, the station's Y ahead of its X, then Z and Hi.
        assertTrue(peer.requests.get(rpcs.size() - 2).endsWith(":200.0,100.0,10.0,2.0\r\n"));
        TsConfig config = TsConfig.getInstance();
        assertEquals("S1", config.getStationName());
        assertEquals(100, config.getStationX(), 1e-9);
        assertEquals(2, config.getHi(), 1e-9);
        assertEquals(0.1, config.getAngleDifference(), 1e-9);
        assertEquals(SetupStationMethodEnum.APP_SETUP_KNOWN_BACK_SIGHT, config.getSetupStationMethod());
        // The stored back sight keeps the distance difference 0.005 as dx and 0 as dy.
        JSONArray backSights = new JSONArray(saved("backSightPoints"));
        assertEquals(1, backSights.length());
        assertEquals("B1", backSights.getJSONObject(0).getString("name"));
        assertEquals(0.005, backSights.getJSONObject(0).getDouble("dx"), 1e-9);
        assertEquals(0, backSights.getJSONObject(0).getDouble("dy"), 1e-9);
        assertEquals(screen.getString(Rstring.setup_station_success()), toast());
        assertTrue(screen.isFinishing());
    }

    /** G1's checks: empty or sign-only coordinates, station on the back sight, paste/copy, a refused setup. */
    @Test
    public void knownBackSightChecks() {
        open(SetupStationKnownBackSightActivity.class, KNOWN);
        // A point whose X, Y and Z are all empty is refused, with the error on its X field.
        typePoint("met_station_name", "met_station_", "", "", "", "");
        click("btn_survey");
        assertError("met_station_x", Rstring.input_can_not_empty());
        typePoint("met_station_name", "met_station_", "", "-.", "200", "");
        typePoint("met_backsight_name", "met_backsight_", "", "", "", "");
        click("btn_survey");
        assertError("met_backsight_x", Rstring.input_can_not_empty());
        // Once the back sight has a Y, the "-." in the station X is reported as illegal: a sign
        // and point alone are not a number.
        typePoint("met_backsight_name", "met_backsight_", "", "", "200", "");
        click("btn_survey");
        assertError("met_station_x", Rstring.input_illegal());
        // With only X empty the point is accepted: blanks become 0 and a blank name the unknown
        // text, which puts the station at (0,200) onto the back sight at (0,200).
        type("met_station_x", "");
        click("btn_survey");
        assertEquals(screen.getString(Rstring.station_cannot_equal_back_sight()), toast());
        assertEquals("0", text("met_station_z"));
        assertEquals(screen.getString(Rstring.unknown()), text("met_backsight_name"));
        // A lone sign in Hi is illegal; every survey above is refused before any request, so 2008
        // is never sent.
        type("met_hi", "+");
        type("met_backsight_x", "5");
        click("btn_survey");
        assertError("met_hi", Rstring.input_illegal());
        assertFalse(peer.rpcs().contains(2008));

        // Pasting needs name, X, Y and Z; two fields, or a letter O inside 300, are refused.
        paste("btn_paste2", "B2,1");
        assertEquals(screen.getString(Rstring.paste_format_error()), toast());
        paste("btn_paste2", "B2,3O0,200,12");
        assertEquals(screen.getString(Rstring.paste_format_error()), toast());
        paste("btn_paste2", "B2,300,200,12");
        assertEquals("B2", text("met_backsight_name"));
        type("met_hi", "");
        ((TextView) view("met_hi")).getEditableText().append("1.5m");
        assertEquals("1.5", text("met_hi"));
        typePoint("met_station_name", "met_station_", "S", "", "", "");
        // Copy refuses a point whose coordinates are all empty.
        click("btn_copy1");
        assertEquals(screen.getString(Rstring.coordinate_is_empty_cannot_copy()), toast());

        typePoint("met_station_name", "met_station_", "S", "100", "200", "10");
        type("met_hi", "1.5");
        // The 2010 reply carries 1283 instead of 0, so the instrument refuses the station; the
        // screen shows the code and stays open.
        peer.reply(2008, "0").reply(2108, "0,0,1.5707963267948966,200").reply(2010, "1283");
        click("btn_survey");
        peer.answer();
        click("btn_apply");
        peer.answer();
        assertEquals("GeoCOM error 1283", toast());
        assertFalse(screen.isFinishing());
    }

    /** G2: typed station and height go to TsConfig; nothing is sent to the instrument. */
    @Test
    public void typedStation() {
        // Back sights and an angle difference from an earlier setup, which a typed station has to
        // clear.
        TsConfig.getInstance().getBackSightPoints().add(new CoordinateWithError("old", 1, 1, 1, 0, 0, 0));
        TsConfig.getInstance().setAngleDifference(1);
        open(SetupStationInputActivity.class, INPUT);
        typePoint("met_station_name", "met_station_", "S2", "1000.5", "2000.25", "30");
        type("met_hi", "1.6");
        click("btn_setup_station");
        TsConfig config = TsConfig.getInstance();
        assertEquals("S2", config.getStationName());
        assertEquals(2000.25, config.getStationY(), 1e-9);
        assertEquals(30, config.getStationZ(), 1e-9);
        assertEquals(1.6, config.getHi(), 1e-9);
        assertEquals(0, config.getAngleDifference(), 0);
        assertEquals(SetupStationMethodEnum.TS_DONE_INPUT_INTO_APP, config.getSetupStationMethod());
        assertTrue(config.getBackSightPoints().isEmpty());
        assertEquals("[]", saved("backSightPoints"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(Rstring.setup_station_success()), toast());
        assertTrue(screen.isFinishing());
        // No request at all reached the peer, opening included.
        assertTrue(peer.requests.isEmpty());
    }

    /** G2's checks: all empty, sign-only, blanks to 0 and an unknown name, paste only as x,y,z. */
    @Test
    public void typedStationChecks() {
        open(SetupStationInputActivity.class, INPUT);
        typePoint("met_station_name", "met_station_", "", "", "", "");
        type("met_hi", "");
        // With every field empty the error shown is the one on Hi.
        click("btn_setup_station");
        assertError("met_hi", Rstring.input_can_not_empty());
        // "+." in Z is illegal even though X and Y are empty.
        type("met_station_z", "+.");
        click("btn_setup_station");
        assertError("met_station_z", Rstring.input_illegal());
        assertFalse(screen.isFinishing());

        // This screen's paste takes X, Y and Z only, so a leading name makes four fields and is
        // refused.
        paste("btn_paste", "P,1,2,3");
        assertEquals(screen.getString(Rstring.paste_format_error()), toast());
        paste("btn_paste", "1,2,3");
        assertEquals("3", text("met_station_z"));
        type("met_station_x", "");
        click("btn_setup_station");
        // After clearing X from the pasted 1,2,3 the station is stored as (0,2,3) under the
        // unknown name.
        assertEquals(screen.getString(Rstring.unknown()), TsConfig.getInstance().getStationName());
        assertEquals(0, TsConfig.getInstance().getStationX(), 0);
        assertEquals(3, TsConfig.getInstance().getStationZ(), 0);
        assertTrue(screen.isFinishing());
    }

    /** G3 with G4: two back sights measured on the sub-screen, the fitted station applied. */
    @Test
    public void resection() {
        open(SetupStationResectionActivity.class, RESECTION);
        Activity resection = screen;
        // Both back sights give a station at (1000,2000): B1 lies 100 along X, read at 0.2 rad,
        // and B2 100 along Y, read at π/2+0.2, each sighted level with slope distance 100.
        observe(resection, "B1", "1100", "2000", "52", 0.2);
        observe(resection, "B2", "1000", "2100", "48", Math.PI / 2 + 0.2);
        // observe leaves screen and prefix on the sub-screen; they are pointed back at the
        // resection screen here.
        screen = resection;
        prefix = RESECTION;
        // Z 50 lies midway between the back sights' 52 and 48, both sighted level.
        assertEquals(screen.getString(Rstring.station_coordinate()) + "\nX: 1000\nY: 2000\nZ: 50", text("tv_result"));
        type("met_point_name", "R1");
        type("hi", "1.5");
        peer.reply(2010, "0").reply(2012, "0");
        click("btn_new_apply");
        peer.answer();
        // The second-to-last request is the 2010 one; splitting at colons and commas puts the RPC
        // number in field 1, the station Y in field 3, Z in field 5 and Hi with the line end in
        // field 6.
        String[] sent = peer.requests.get(peer.requests.size() - 2).split("[:,]");
        assertEquals("2010", sent[1]);
        assertEquals(2000, Double.parseDouble(sent[3]), 1e-6);
        // 48.5 is the fitted 50 less the typed Hi 1.5.
        assertEquals(48.5, Double.parseDouble(sent[5]), 1e-6);
        assertEquals("1.5\r\n", sent[6]);
        TsConfig config = TsConfig.getInstance();
        assertEquals("R1", config.getStationName());
        assertEquals(1000, config.getStationX(), 1e-6);
        assertEquals(2000, config.getStationY(), 1e-6);
        assertEquals(48.5, config.getStationZ(), 1e-6);
        // The fitted correction equals the 0.2 rad added to both horizontal angles.
        assertEquals(0.2, config.getAngleDifference(), 1e-9);
        assertEquals(SetupStationMethodEnum.APP_SETUP_RESECTION, config.getSetupStationMethod());
        assertEquals(2, config.getBackSightPoints().size());
        assertEquals("B2", config.getBackSightPoints().get(1).getName());
        assertEquals(screen.getString(Rstring.setup_station_success()), toast());
        assertTrue(screen.isFinishing());
    }

    /** G3's checks: fewer than two back sights, a failed fit, empty name, sign-only Hi, a deleted back sight. */
    @Test
    public void resectionChecks() {
        open(SetupStationResectionActivity.class, RESECTION);
        SetupStationResectionActivity resection = (SetupStationResectionActivity) screen;
        click("btn_new_apply");
        assertEquals(screen.getString(Rstring.no_less_than_2_back_sight_points()), toast());
        // Results are handed in directly under request code 30, as the sub-screen returns them;
        // the same observation twice gives two back sights that cannot fix a station.
        Intent same = new Intent().putExtra("result", new ResectionSurveyResult("B1", 10, 10, 0, 0, 0, Math.PI / 2, 5));
        resection.onActivityResult(30, Activity.RESULT_OK, same);
        resection.onActivityResult(30, Activity.RESULT_OK, same);
        click("btn_new_apply");
        assertEquals(screen.getString(Rstring.please_check_back_sight_and_observation_point()), toast());
        // B1 at (10,10) read at angle 0 and B2 at (5,15) read at π/2, both 5 away and level, agree
        // on a station at (5,10,0).
        resection.onActivityResult(30, Activity.RESULT_OK, new Intent().putExtra("result",
                new ResectionSurveyResult("B2", 5, 15, 0, 0, Math.PI / 2, Math.PI / 2, 5)));
        assertTrue(text("tv_result").endsWith("X: 5\nY: 10\nZ: 0"));
        type("met_point_name", "");
        click("btn_new_apply");
        assertError("met_point_name", Rstring.cannot_be_empty());
        type("met_point_name", "R");
        type("hi", "-");
        click("btn_new_apply");
        assertError("hi", Rstring.input_illegal());

        // The list is laid out by hand so its view holders exist; position 2 is B2, after the two
        // copies of B1.
        RecyclerView list = screen.findViewById(id("recycler_view_resection_list"));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(id("recycler_item_resection_delete")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        // With only the two identical B1 left the fit fails again and the result text is cleared.
        assertEquals("", text("tv_result"));
        assertFalse(peer.rpcs().contains(2010));
    }

    /** G4: one observation comes back with the instrument's prism height and readings. */
    @Test
    public void resectionObservation() {
        // Queued before the height change so its requests get answers; the second reply returns
        // 1.2, which the sub-screen later reports as the prism height.
        peer.reply(2012, "0").reply(2011, "0,1.2");
        TotalStation.getInstance().requestChangeHr(1.2);
        peer.answer();
        open(SetupStationResectionSubActivity.class, SUB);
        typePoint("met_back_sight_name", "met_back_sight_", "B1", "10", "20", "3");
        peer.reply(2008, "0").reply(2108, "0,1,1.5,10");
        click("btn_survey");
        peer.answer();
        // Readings of 1 rad horizontal, 1.5 rad vertical and slope distance 10 give 10·sin 1.5 =
        // 9.9749 horizontal, 10·cos 1.5 = 0.7074 vertical, and 1 rad shows as 57°17'45".
        assertEquals("9.9749", text("met_horizontal_distance"));
        assertEquals("0.7074", text("met_vertical_distance"));
        assertEquals("57°17'45\"", text("met_hor_angle"));
        click("btn_confirm");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ResectionSurveyResult result = (ResectionSurveyResult) shadowOf(screen).getResultIntent().getSerializableExtra("result");
        assertEquals("B1", result.getTargetName());
        assertEquals(20, result.getTargetY(), 0);
        assertEquals(1.2, result.getHr(), 0);
        assertEquals(1, result.getClockwiseHa(), 0);
        assertEquals(1.5, result.getTopVa(), 0);
        assertEquals(10, result.getSd(), 0);
        assertTrue(screen.isFinishing());
    }

    /** G4's checks: no observation, all coordinates empty, sign-only, blanks to 0 and an unknown name. */
    @Test
    public void resectionObservationChecks() {
        open(SetupStationResectionSubActivity.class, SUB);
        click("btn_confirm");
        // Confirming without any measurement puts the error on the slope distance field.
        assertError("met_slope_distance", Rstring.survey_result_null());
        // typed by hand, not measured
        typePoint("met_back_sight_name", "met_back_sight_", "B", "1", "2", "3");
        // A slope distance typed by hand is not a measurement, so confirm still refuses.
        type("met_slope_distance", "10");
        click("btn_confirm");
        assertFalse(screen.isFinishing());
        typePoint("met_back_sight_name", "met_back_sight_", "", "", "", "");
        peer.reply(2008, "0").reply(2108, "0,1,1.5,10");
        click("btn_survey");
        peer.answer();
        click("btn_confirm");
        // After a real measurement the all-empty back sight is refused; this screen puts the error
        // on Z.
        assertError("met_back_sight_z", Rstring.input_can_not_empty());
        type("met_back_sight_y", "+.");
        click("btn_confirm");
        assertError("met_back_sight_y", Rstring.input_illegal());
        assertFalse(screen.isFinishing());
        // With only Y given, X and Z become 0 and the name the unknown text.
        type("met_back_sight_y", "7");
        click("btn_confirm");
        ResectionSurveyResult result = (ResectionSurveyResult) shadowOf(screen).getResultIntent().getSerializableExtra("result");
        assertEquals(screen.getString(Rstring.unknown()), result.getTargetName());
        assertEquals(0, result.getTargetX(), 0);
    }

    /** G5: the check point is measured through the connected instrument and its error stored. */
    @Test
    public void check() throws Exception {
        TsConfig config = TsConfig.getInstance();
        config.setStationX(100);
        config.setStationY(200);
        config.setStationZ(10);
        config.setHi(1.5);
        config.setAngleDifference(0.1);
        // Marks the instrument as connected; without that the check screen sends nothing, as
        // checkChecks shows.
        Device.getInstance().setDeviceConnected(true);
        open(SetupStationCheckActivity.class, CHECK);
        typePoint("met_point_name", "met_check_", "C1", "150.01", "199.99", "11.5");
        peer.reply(2008, "0").reply(2108, "0,0.1,1.5707963267948966,50");
        click("btn_survey");
        peer.answer();
        // Station (100,200,10) with correction 0.1 and reading 0.1 sights along X, so 50 level
        // gives X 150 and Y 200, and Z 10 plus Hi 1.5 matches the typed 11.5.
        assertEquals("150", text("met_measured_x"));
        // Differences are measured less typed: 150 − 150.01 = −0.01, 200 − 199.99 = 0.01, 11.5 −
        // 11.5 = 0.
        assertEquals("-0.01", text("met_x_diff"));
        assertEquals("0.01", text("met_y_diff"));
        assertEquals("0", text("met_z_diff"));
        click("btn_apply");
        assertEquals(1, config.getCheckPoints().size());
        JSONObject saved = new JSONArray(saved("checkPoints")).getJSONObject(0);
        assertEquals("C1", saved.getString("name"));
        assertEquals(150.01, saved.getDouble("x"), 0);
        assertEquals(-0.01, saved.getDouble("dx"), 1e-9);
        assertEquals(0.01, saved.getDouble("dy"), 1e-9);
        assertTrue(screen.isFinishing());
    }

    /** G5's checks: no connection sends nothing; empty or sign-only check point keeps Apply off. */
    @Test
    public void checkChecks() {
        open(SetupStationCheckActivity.class, CHECK);
        click("btn_survey");
        // Disconnected, Survey only shows a toast and sends no request.
        assertFalse(peer.rpcs().contains(2008));
        assertEquals(screen.getString(com.solravo.device.ui.R.string.no_instrument_connected), toast());
        Device.getInstance().setDeviceConnected(true);
        peer.reply(2008, "0").reply(2108, "0,0,1.5707963267948966,50");
        click("btn_survey");
        peer.answer();
        // The measurement is answered, but the empty check point gets an error on its X.
        assertError("met_check_x", Rstring.input_can_not_empty());
        type("met_check_z", "+");
        click("btn_survey");
        peer.answer();
        assertError("met_check_z", Rstring.input_illegal());
        // Apply stays disabled while the check point is invalid.
        assertFalse(view("btn_apply").isEnabled());
    }

    /** G6: the current station is shown; a point returned under request code 25 fills the fields. */
    @Test
    public void currentStation() {
        TsConfig.getInstance().setStationName("S6");
        TsConfig.getInstance().setStationX(1.5);
        TsConfig.getInstance().setHi(1.4);
        open(SetupStationCurrentActivity.class, CURRENT);
        assertEquals("S6", text("met_station_name"));
        assertEquals("1.5", text("met_station_x"));
        assertEquals("1.4", text("met_hi"));
        ((SetupStationCurrentActivity) screen).onActivityResult(25, Activity.RESULT_OK,
                new Intent().putExtra("name", "P").putExtra("x", 7.0).putExtra("y", 8.0).putExtra("z", 9.25));
        assertEquals("P", text("met_station_name"));
        assertEquals("9.25", text("met_station_z"));
        assertEquals(screen.getString(Rstring.open_point_successful()), toast());
        // Filling the fields leaves TsConfig unchanged.
        assertEquals("S6", TsConfig.getInstance().getStationName());
    }

    /** Measures one back sight on the sub-screen the resection screen starts, and hands it back. */
    private void observe(Activity resection, String name, String x, String y, String z, double hz) {
        screen = resection;
        prefix = RESECTION;
        click("btn_new_survey");
        // The intent the resection screen started is reused, so the sub-screen gets its extras and
        // receiveResult can route the result back.
        Intent started = shadowOf(resection).getNextStartedActivityForResult().intent;
        ActivityController<SetupStationResectionSubActivity> sub = Robolectric.buildActivity(SetupStationResectionSubActivity.class, started).setup();
        screens.add(sub);
        screen = sub.get();
        prefix = SUB;
        typePoint("met_back_sight_name", "met_back_sight_", name, x, y, z);
        // Only the horizontal angle differs between back sights; the vertical π/2 and slope
        // distance 100 are fixed.
        peer.reply(2008, "0").reply(2108, "0," + hz + ",1.5707963267948966,100");
        click("btn_survey");
        peer.answer();
        click("btn_confirm");
        shadowOf(resection).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Lets the resection screen handle the result before the next back sight or assertion.
        ShadowLooper.idleMainLooper();
    }

    private void open(Class<? extends Activity> cls, String idPrefix) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
        screens.add(controller);
        screen = controller.get();
        prefix = idPrefix;
        // setup has run create, start and resume; answering here serves requests made while the
        // screen started, before a test types.
        peer.answer();
    }

    private View view(String id) {
        return screen.findViewById(id(prefix + id));
    }

    private int id(String name) {
        // getIdentifier returns 0 when no id has that name, so a mistyped suffix leads to a null
        // view.
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Types a point's name into nameId and its coordinates into the fields named field + x, y, z. */
    private void typePoint(String nameId, String field, String name, String x, String y, String z) {
        type(nameId, name);
        type(field + "x", x);
        type(field + "y", y);
        type(field + "z", z);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void assertError(String id, int message) {
        // String.valueOf turns a missing error into "null", so the assertion fails with a message,
        // not a NullPointerException.
        assertEquals(screen.getString(message), String.valueOf(((TextView) view(id)).getError()));
    }

    private void click(String id) {
        view(id).performClick();
        // Runs the work the click posted, so its effects are seen by the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private void paste(String button, String clip) {
        ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", clip));
        click(button);
    }

    private static String saved(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TsConfig", Context.MODE_PRIVATE).getString(key, null);
    }
}
