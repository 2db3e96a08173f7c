/*
 * Drives the site calibration and matching-point screens under Robolectric against a three-point
 * coordinate system that each test installs into the shared CoordinateSystemStore singleton.
 * Screens are opened through open(), which records every controller so tearDown can destroy it and
 * reset the store to an empty system. Tests click views and idle the main looper so posted work
 * runs, and await polls for work finished off the main thread. Applied results are checked by
 * reprojecting each measured BLH through CoorConverter.blh2Xyz onto its local coordinate. The last
 * test changes Device and GnssPosition singletons and restores them in its finally block.
 */
package com.solravo.example;

import static com.solravo.example.SurveyTsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.EllipsoidEnum;
import com.solravo.coordlib.enums.GridEnum;
import com.solravo.coordlib.enums.HFittingEnum;
import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.BlhCoordinatePair;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.util.CoorConverter;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Jobs F1 and F2: site calibration on RtkPointCorrectActivity and matching points on
 * RtkMatchingPointsActivity, both on the current coordinate system of CoordinateSystemStore.
 */
@RunWith(RobolectricTestRunner.class)
public class PointCorrectTest {
    /**
     * Every controller built by open(), in build order, so tearDown can destroy screens a test
     * leaves open.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // The screens leave EventBus and the store's observers.
        for (ActivityController<? extends Activity> screen : screens) {
            // Screens a test already destroyed are skipped, so each controller is destroyed only
            // once.
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        // Replacing the current system with an empty one keeps one test's pairs out of the next;
        // the idle delivers the change to the store's observers first.
        CoordinateSystemStore.getInstance().onCoordinatorChanged(new CoordinateSystem());
        idle();
    }

    private static void idle() {
        // Robolectric's paused main looper leaves posted work pending until it is idled, so every
        // click or store change is followed by a call here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work done on the pool), at most five seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time because the awaited work runs on real threads, not on
        // the looper's clock.
        long end = System.currentTimeMillis() + 5000;
        // Draining once before the first check lets work that is already posted settle without any
        // sleep.
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The 10 ms sleep gives pool threads time to post their results, and the idle that
            // follows delivers them; the loop also ends at the deadline while the condition is
            // still false.
            Thread.sleep(10);
            idle();
        }
        // The condition is checked once more after the loop, so one that turns true right at the
        // deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String string(int id) {
        // Resolves the resource through the test application, so assertions compare against the
        // same text the screens show.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static CoordinateSystem current() {
        return CoordinateSystemStore.getInstance().current().getValue();
    }

    private static double dms(double dmsDouble) {
        // Converts a value in the packed form the screens' B and L fields take into decimal
        // degrees, going through Util's radian conversion.
        return Math.toDegrees(Util.dmsDoubleToRadian(dmsDouble));
    }

    /** Gauss-Krüger 3° on CGCS2000, central meridian 116°E, with three measured points. */
    private static void currentSystemWithThreePoints(boolean useH, boolean useV) {
        CoordinateSystem system = new CoordinateSystem();
        system.setEllipsoid(EllipsoidEnum.CGCS2000);
        system.setProjection(ProjectionEnum.GAUSS);
        system.centLng = 116;
        // Each pair holds a name, the measured latitude and longitude in decimal degrees with an
        // ellipsoidal height, and the local X, Y, Z; all three pairs share the same useH and useV
        // flags.
        system.getPairs().add(new BlhCoordinatePair("A", new Blh(dms(29.2222341657), dms(116.0450543619), -65.3234),
                new Coordinate(3250655.977, 507769.985, 49.082), useH, useV));
        system.getPairs().add(new BlhCoordinatePair("B", new Blh(dms(29.2208211327), dms(116.0452386143), -74.3303),
                new Coordinate(3250220.9412, 507819.9756, 40.086), useH, useV));
        system.getPairs().add(new BlhCoordinatePair("C", new Blh(dms(29.2100500849), dms(116.0127564674), -80.0736),
                new Coordinate(3248133.6936, 502296.3579, 34.57), useH, useV));
        // The idle lets store observers receive the new system before a screen is opened on it.
        CoordinateSystemStore.getInstance().onCoordinatorChanged(system);
        idle();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, and the controller is
        // recorded before anything can fail.
        screens.add(Robolectric.buildActivity(screen, intent).setup());
        idle();
        // The newest controller is the one just built.
        return screen.cast(screens.get(screens.size() - 1).get());
    }

    private Activity openPointCorrect(int from) {
        Activity activity = open(RtkPointCorrectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RtkPointCorrectActivity.class).putExtra("from", from));
        // Only from == 1 opens without the projection hint; for any other value the hint is
        // dismissed with its negative button before the test continues.
        if (from != 1) {
            // The hint to check the projection first: "configured".
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        }
        return activity;
    }

    /** The matching-point screen the point-correction screen starts. */
    private Activity openStarted(Activity from) {
        // getNextStartedActivity consumes the started intent, so each call opens a started screen
        // only once.
        return open(RtkMatchingPointsActivity.class, shadowOf(from).getNextStartedActivity());
    }

    private static RecyclerView points(Activity activity) {
        return activity.findViewById(R.id.recycler_view_point_correct);
    }

    /** Types name, B, L, H, X, Y, Z (null leaves a field as it is). */
    private static void typePoint(Activity activity, String... values) {
        // Position i of values fills fields[i], from the name at 0 to Z at 6; fewer values leave
        // the later fields alone, so passing four nulls and "3249001" changes only X.
        int[] fields = {R.id.activity_rtk_matching_points_met_name, R.id.activity_rtk_matching_points_met_b,
                R.id.activity_rtk_matching_points_met_l, R.id.activity_rtk_matching_points_met_h, R.id.activity_rtk_matching_points_met_x,
                R.id.activity_rtk_matching_points_met_y, R.id.activity_rtk_matching_points_met_z};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                ((TextView) activity.findViewById(fields[i])).setText(values[i]);
            }
        }
    }

    private static CharSequence error(Activity activity, int field) {
        // Null when the field has no error set, that is, when it passed validation.
        return ((TextView) activity.findViewById(field)).getError();
    }

    /** Picks the method and height fitting, calculates and returns the result dialog. */
    private static MaterialDialog calculate(Activity activity, int method, int fitting) {
        ((Spinner) activity.findViewById(R.id.activity_point_correct_spinner_transform_method)).setSelection(method);
        ((Spinner) activity.findViewById(R.id.activity_point_correct_spinner_fit_method)).setSelection(fitting);
        // Idling after the selections lets the spinners' listeners fire before the button is
        // pressed.
        idle();
        activity.findViewById(R.id.activity_point_correct_btn_calc).performClick();
        idle();
        // After a successful calculation the latest dialog is the result; after a refusal only a
        // toast is shown, and callers read that toast instead.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Applies the result and checks that the applied system maps each measured point onto its local coordinate (5 cm). */
    private static CoordinateSystem applyAndCheck(MaterialDialog result) throws InterruptedException {
        // Shown toasts accumulate, so the count taken before the click lets await detect the
        // single new toast.
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        result.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toasts);
        assertEquals(string(R.string.apply_success), toast());
        CoordinateSystem applied = current();
        // The check runs over the applied system's own pairs, including any that were added on the
        // screen.
        for (BlhCoordinatePair pair : applied.getPairs()) {
            Coordinate xyz = CoorConverter.blh2Xyz(applied, pair.getBlh());
            // Each axis may differ by at most 0.05 m, and the pair's name is the failure message.
            assertEquals(pair.getName(), pair.getCoordinate().getX(), xyz.getX(), 0.05);
            assertEquals(pair.getName(), pair.getCoordinate().getY(), xyz.getY(), 0.05);
            assertEquals(pair.getName(), pair.getCoordinate().getZ(), xyz.getZ(), 0.05);
        }
        return applied;
    }

    @Test
    public void siteCalibrationIsComputedShownAndApplied() throws InterruptedException {
        currentSystemWithThreePoints(true, true);
        Activity activity = openPointCorrect(-1);
        // Method index 0 with fitting index 3 is the TGO calculation.
        MaterialDialog result = calculate(activity, 0, 3);
        String shown = result.getContentView().getText().toString();
        // The result text must list the third point's transverse residual; the full-width colon
        // and newline are part of the expected text.
        assertTrue(shown, shown.contains("3" + string(R.string.row_point) + "：\n" + string(R.string.transverse_residual) + "="));
        assertTrue(shown, !shown.contains(string(R.string.residual_overrun)));

        CoordinateSystem applied = applyAndCheck(result);
        // The TGO method sets both the grid and the height fitting to TGO.
        assertEquals(GridEnum.TGO, applied.grid);
        assertEquals(HFittingEnum.TGO, applied.hFitting);
    }

    @Test
    public void fourAndSevenParametersAreAppliedFromTheParameterCalculator() throws InterruptedException {
        currentSystemWithThreePoints(true, true);
        // Method indices 1 to 3 give a four-parameter grid, then Bursa and strict datums with no
        // grid, as the asserts below spell out.
        for (int method = 1; method <= 3; method++) {
            // A new screen is opened for each method because applying finishes it with RESULT_OK;
            // every one of them stays in screens until tearDown.
            Activity activity = openPointCorrect(1);
            CoordinateSystem applied = applyAndCheck(calculate(activity, method, 3));
            assertEquals(method == 1 ? GridEnum.FOUR_PARA : GridEnum.NULL, applied.grid);
            assertEquals(new DatumEnum[]{DatumEnum.NULL, DatumEnum.BURSA, DatumEnum.STRICT}[method - 1], applied.datum);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void calculationNeedsEnoughMatchingPoints() {
        // With useH false no pair counts horizontally, so each method is refused with its own
        // minimum-points toast.
        currentSystemWithThreePoints(false, true);
        Activity activity = openPointCorrect(-1);
        calculate(activity, 0, 3);
        assertEquals(string(R.string.tgo_parameters_at_least_need_one_hor_matching_point), toast());
        calculate(activity, 1, 3);
        assertEquals(string(R.string.four_parameters_at_least_need_one_matching_point), toast());
        calculate(activity, 2, 3);
        assertEquals(string(R.string.seven_parameters_at_least_need_three_horizontal_vertical_matching_points), toast());
        // The store is replaced while the screen stays open; with three vertical points, fitting
        // index 2 still fails its six-point minimum.
        currentSystemWithThreePoints(true, true);
        calculate(activity, 0, 2);
        assertEquals(string(R.string.height_curve_fitting_at_least_need_six_vertical_matching_points), toast());
    }

    @Test
    public void typedMatchingPointIsAddedAndEdited() throws InterruptedException {
        currentSystemWithThreePoints(true, true);
        Activity pointCorrect = openPointCorrect(-1);
        pointCorrect.findViewById(R.id.activity_point_correct_btn_new_point_pair).performClick();
        // The add button starts the matching screen for a result with request code 100.
        assertEquals(100, shadowOf(pointCorrect).peekNextStartedActivityForResult().requestCode);
        Activity activity = openStarted(pointCorrect);
        typePoint(activity, "D", "29.2150000000", "116.0300000000", "-70.5", "3249000.5", "505000.25", "44.1");
        // Both boxes start unchecked (see matchingPointChecksItsFields), so this click makes the
        // point horizontal only.
        activity.findViewById(R.id.activity_rtk_matching_points_cb_use_horizontal).performClick();
        activity.findViewById(R.id.activity_rtk_matching_points_btn_save).performClick();
        // The save finishes the screen off the main thread, so the test waits for it.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new pair is appended after A, B and C, at index 3.
        BlhCoordinatePair added = current().getPairs().get(3);
        assertEquals(dms(29.215), added.getBlh().getLatitude(), 1e-9);
        assertEquals(3249000.5, added.getCoordinate().getX(), 0);
        assertTrue(added.isUseH() && !added.isUseV());
        // The point-correction list already shows four rows, so it follows the store without any
        // further input.
        assertEquals(4, points(pointCorrect).getAdapter().getItemCount());

        // Tapping the new row edits it.
        points(pointCorrect).scrollToPosition(3);
        // Scrolling and idling lay out row 3; without a layout, findViewHolderForAdapterPosition
        // returns null.
        idle();
        points(pointCorrect).findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping a row starts the matching screen filled from that pair, shown here by the Y
        // field.
        activity = openStarted(pointCorrect);
        assertEquals("505000.25", ((TextView) activity.findViewById(R.id.activity_rtk_matching_points_met_y)).getText().toString());
        typePoint(activity, null, null, null, null, "3249001");
        activity.findViewById(R.id.activity_rtk_matching_points_btn_save).performClick();
        await(activity::isFinishing);
        // Editing replaces the pair in place, so the count stays at four.
        assertEquals(4, current().getPairs().size());
        assertEquals(3249001, current().getPairs().get(3).getCoordinate().getX(), 0);
    }

    @Test
    public void matchingPointChecksItsFields() {
        currentSystemWithThreePoints(true, true);
        // A null intent opens the screen directly, not from the point-correction screen.
        Activity activity = open(RtkMatchingPointsActivity.class, null);
        // The name is E; latitude 95 and longitude 190 are out of range, H is "-", X is empty, Y
        // is "1" and Z is ".".
        typePoint(activity, "E", "95", "190", "-", "", "1", ".");
        activity.findViewById(R.id.activity_rtk_matching_points_btn_save).performClick();
        // The flag check comes first and stops the save, so no field error is set until a box is
        // ticked.
        assertEquals(string(R.string.use_horizontal_or_use_vertical_must_check_at_least_one), toast());
        activity.findViewById(R.id.activity_rtk_matching_points_cb_use_vertical).performClick();
        activity.findViewById(R.id.activity_rtk_matching_points_btn_save).performClick();
        assertEquals(string(R.string.latitude_invalid), error(activity, R.id.activity_rtk_matching_points_met_b));
        assertEquals(string(R.string.longitude_invalid), error(activity, R.id.activity_rtk_matching_points_met_l));
        assertEquals(string(R.string.illegal_value), error(activity, R.id.activity_rtk_matching_points_met_h));
        assertEquals(string(R.string.input_illegal), error(activity, R.id.activity_rtk_matching_points_met_x));
        // Y holds "1", which parses, so it is the only field without an error.
        assertEquals(null, error(activity, R.id.activity_rtk_matching_points_met_y));
        assertEquals(string(R.string.input_illegal), error(activity, R.id.activity_rtk_matching_points_met_z));
        assertTrue(!activity.isFinishing());
        // The refused save leaves the store with its three pairs.
        assertEquals(3, current().getPairs().size());
    }

    @Test
    public void collectingFixesWaitsForRegistration() {
        currentSystemWithThreePoints(true, true);
        // The device type is saved and put back in finally, because Device is a singleton shared
        // across tests.
        DeviceTypeEnum type = Device.getInstance().deviceType;
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;
        // As the receiver's first output does: Device's command tick runs.
        Device.getInstance().rtkRunnableStart();
        try {
            Activity activity = open(RtkMatchingPointsActivity.class, null);
            activity.findViewById(R.id.activity_rtk_matching_points_btn_collect).performClick();
            // GGA latitude 2930.00000 N is in the NMEA ddmm.mmmmm form: 29 degrees plus 30
            // minutes, which is the 29.5 asserted below; fix quality 4 is RTK fixed.
            String body = "GPGGA,120000.00,2930.00000,N,11615.00000,E,4,12,0.8,10.000,M,0.000,M,1.0,0001";
            int sum = 0;
            for (char c : body.toCharArray()) {
                // The NMEA checksum is the XOR of every character between '$' and '*', written
                // below as two hex digits.
                sum ^= c;
            }
            for (int i = 0; i < 10; i++) {
                // Each sentence is followed by an idle so the parser's posted work runs before the
                // next one.
                RTK.getInstance().offerBuffer(String.format("$%s*%02X\r\n", body, sum).getBytes(StandardCharsets.US_ASCII));
                idle();
            }
            // The fixes arrived, but the example is not registered: no position reaches the screen.
            assertEquals(29.5, GnssPosition.getInstance().getWgs84Blh().getLatitude(), 1e-9);
            assertTrue(GnssPosition.getInstance().getXyz() != null);
            assertEquals("", ((TextView) activity.findViewById(R.id.activity_rtk_matching_points_met_b)).getText().toString());
            // A progress of 0 means the collection counted none of the ten fixes.
            assertEquals(0, ((NumberProgressBar) activity.findViewById(R.id.activity_rtk_matching_points_progressbar)).getProgress());
        } finally {
            // Stops Device's tick and restores its type and running flag, then clears GnssPosition
            // so the next test builds a fresh one.
            Device.getInstance().rtkStopAllTimer();
            Device.getInstance().deviceType = type;
            Device.getInstance().isRtkRunning = false;
            ReflectionHelpers.setStaticField(GnssPosition.class, "instance", null);
        }
    }
}
