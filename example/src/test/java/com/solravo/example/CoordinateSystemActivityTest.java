/*
 * Drives the real activity under Robolectric. start() builds it through setup and drains the main
 * looper; helpers then type into fields by id, click buttons and pick dialog rows, and each
 * assertion reads the outcome from CoordinateSystemStore, a field's error or the last toast. The
 * store is a process-wide singleton, so setCurrent before start seeds the system the screen opens
 * with. tearDown destroys the activity, clears the faked GNSS fix and resets the store to a
 * default system, so no test sees another's state. The looper is idled after every step that may
 * post work, because the store sets its LiveData on the main thread.
 */
package com.solravo.example;

import static com.solravo.example.SurveyTsTest.toast;
import static com.solravo.device.ui.R.id.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.leon.lib.settingview.LSettingItem;
import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.EllipsoidEnum;
import com.solravo.coordlib.enums.GridEnum;
import com.solravo.coordlib.enums.HFittingEnum;
import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.util.CoordinateSystemUtil;
import com.solravo.device.ui.R;
import com.solravo.rtk.model.GnssPosition;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs D1-D7: the example's CoordinateSystemActivity with its six pages, driven as a user: type
 * into the fields, pick from the type dialogs, click accept, read CoordinateSystemStore, the error
 * on a field or the toast. Then the checks the pages make before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateSystemActivityTest {
    /**
     * Kept so that tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<CoordinateSystemActivity> controller;
    private CoordinateSystemActivity activity;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Undoes the fix faked in projection_autoLongitudeFromTheFix: not valid, longitude 0, and
        // calcWgs84Blh run again just as that test runs it after setting the longitude.
        GnssPosition.getInstance().validate = false;
        GnssPosition.getInstance().originalBlh.setLongitude(0);
        GnssPosition.getInstance().calcWgs84Blh();
        // Resets the shared store; idling then runs the LiveData update it posted.
        CoordinateSystemStore.getInstance().onCoordinatorChanged(new CoordinateSystem());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void d1_editsACopyOfTheCurrentSystemAndAcceptMakesItCurrent() {
        CoordinateSystem stored = new CoordinateSystem();
        stored.correctN = 1.5;
        // Seeded before start, so the pages open showing this system.
        setCurrent(stored);
        start(new Intent());
        // Base-correction fields show four decimals, so 1.5 reads 1.5000.
        assertEquals("1.5000", text(fragment_coordinate_system_base_correction_met_dx));
        // a later current system replaces the copy and refreshes the pages
        CoordinateSystem next = new CoordinateSystem();
        next.correctN = 3;
        // setCurrent idles the looper, so the page already shows the newer system when it is
        // checked.
        setCurrent(next);
        assertEquals("3.0000", text(fragment_coordinate_system_base_correction_met_dx));

        type(fragment_coordinate_system_base_correction_met_dy, "2.25");
        accept();

        assertTrue(activity.isFinishing());
        // correctN 3 comes from the refreshed copy and correctE 2.25 from the typed field.
        assertEquals(3, current().correctN, 0);
        assertEquals(2.25, current().correctE, 0);
        assertEquals("the observed system is not edited in place", 0, next.correctE, 0);
    }

    @Test
    public void d1_exportedTextOpensInsteadOfTheCurrentSystem_readonly() {
        CoordinateSystem shared = new CoordinateSystem();
        shared.setEllipsoid(EllipsoidEnum.FROM_RTCM);
        shared.targetEllipsoidName = "ITRF";
        shared.correctH = 4;
        // The exported text, not the store, supplies the system; readonly is expected to disable
        // the fields.
        start(new Intent().putExtra("txt", CoordinateSystemUtil.exportCoordSysString(shared))
                .putExtra("readonly", true));
        // An RTCM ellipsoid is labelled with the target ellipsoid name in brackets.
        assertEquals(activity.getString(R.string.ellipsoid_from_rtcm) + "(ITRF)",
                ((LSettingItem) activity.findViewById(fragment_coordinate_system_ellipsoid_type)).getRightText());
        assertFalse(field(fragment_coordinate_system_ellipsoid_long_radius).isEnabled());
        assertEquals("4.0000", text(fragment_coordinate_system_base_correction_met_dz));
        ViewGroup page = (ViewGroup) field(fragment_coordinate_system_base_correction_met_dz).getParent();
        // A down event at (1, 1); true means the page itself takes it, so its fields never receive
        // touches.
        assertTrue("a read-only page takes the touches", page.onInterceptTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        // Accept still saves on a read-only screen and makes the imported system current.
        accept();
        assertEquals(EllipsoidEnum.FROM_RTCM, current().getEllipsoid());
        assertEquals(4, current().correctH, 0);
    }

    @Test
    public void d2_customEllipsoid() {
        start(new Intent());
        // pick clicks by position, so this relies on the dialog rows following the enum's ordinal
        // order.
        pick(fragment_coordinate_system_ellipsoid_type, EllipsoidEnum.CUSTOM.ordinal());
        assertTrue(field(fragment_coordinate_system_ellipsoid_long_radius).isEnabled());
        type(fragment_coordinate_system_ellipsoid_long_radius, "6378245");
        type(fragment_coordinate_system_ellipsoid_flatness, "298.3");
        accept();
        assertEquals(EllipsoidEnum.CUSTOM, current().getEllipsoid());
        assertEquals(6378245, current().targetEllipsoidA, 0);
        assertEquals(298.3, current().targetEllipsoidRf, 0);
    }

    @Test
    public void d3_gaussProjectionInDms() {
        start(new Intent());
        // With Gauss, the default type, angles are typed in dms: 117.3000 is 117 degrees 30
        // minutes, or 117.5, and 30.1530 is 30 + 15/60 + 30/3600, or 30.258333.
        fill("projection_met_", "long_of_origin=117.3000", "lat_of_origin=30.1530", "projection_scale=0.9996",
                "false_easting=400000", "false_northing=100", "projection_height=50");
        accept();
        CoordinateSystem s = current();
        assertEquals(ProjectionEnum.GAUSS, s.getProjection());
        assertArrayEquals(new double[]{117.5, 30.258333333, 0.9996, 400000, 100, 50},
                new double[]{s.centLng, s.baseLat, s.projScl, s.falseE, s.falseN, s.projAlt}, 1e-9);
    }

    @Test
    public void d4_sevenParameterDatum() {
        start(new Intent());
        pick(fragment_coordinate_system_datum_type, DatumEnum.BURSA.ordinal());
        fill("datum_transform_met_", "dx=-12.5", "dy=80", "dz=3", "rx=0.1", "ry=0.2", "rz=0.3", "ppm=1.5");
        accept();
        CoordinateSystem s = current();
        assertEquals(DatumEnum.BURSA, s.datum);
        // The seven parameters are stored exactly as typed, hence a tolerance of 0.
        assertArrayEquals(new double[]{-12.5, 80, 3, 0.1, 0.2, 0.3, 1.5},
                new double[]{s.sevenDx, s.sevenDy, s.sevenDz, s.sevenRx, s.sevenRy, s.sevenRz, s.sevenPpm}, 0);
    }

    @Test
    public void d5_tgoPlaneTransformation() {
        start(new Intent());
        pick(fragment_coordinate_system_grid_type, GridEnum.TGO.ordinal());
        fill("plane_transform_met_", "base_x=3400000", "base_y=500000", "dx=1.25", "dy=-2", "rotate=0.0012",
                "k=1.00001");
        accept();
        CoordinateSystem s = current();
        assertEquals(GridEnum.TGO, s.grid);
        assertArrayEquals(new double[]{3400000, 500000, 1.25, -2, 0.0012, 1.00001},
                new double[]{s.tgoBaseX, s.tgoBaseY, s.tgoDx, s.tgoDy, s.tgoRot, s.tgoScl}, 0);
    }

    @Test
    public void d6_planeHeightFitting() {
        start(new Intent());
        pick(fragment_coordinate_system_elevation_fitting_type, HFittingEnum.PLANE.ordinal());
        fill("elevation_fitting_met_", "a0=1.2", "a1=0.001", "a2=-0.002", "a3=0", "a4=0", "a5=0",
                "x0=3400000", "y0=500000");
        accept();
        CoordinateSystem s = current();
        assertEquals(HFittingEnum.PLANE, s.hFitting);
        assertArrayEquals(new double[]{1.2, 0.001, -0.002, 0, 0, 0, 3400000, 500000},
                new double[]{s.hFitA0, s.hFitA1, s.hFitA2, s.hFitA3, s.hFitA4, s.hFitA5, s.hFitN, s.hFitE}, 0);
    }

    @Test
    public void d7_baseCorrection_emptyIsZero() {
        CoordinateSystem stored = new CoordinateSystem();
        stored.correctH = 9;
        setCurrent(stored);
        start(new Intent());
        // dz is typed empty, and the test expects it to replace the stored correctH of 9 with 0.
        fill("base_correction_met_", "dx=0.012", "dy=-0.034", "dz=");
        accept();
        assertEquals(0.012, current().correctN, 0);
        assertEquals(-0.034, current().correctE, 0);
        assertEquals(0, current().correctH, 0);
    }

    /** D1 and D2: the first page that fails stops the save; the pages after it are not read. */
    @Test
    public void ellipsoidChecks_firstFailingPageStopsTheSave() {
        start(new Intent());
        pick(fragment_coordinate_system_ellipsoid_type, EllipsoidEnum.CUSTOM.ordinal());
        // refused without a toast: the bad number on the last page is not read
        type(fragment_coordinate_system_base_correction_met_dx, "x");
        // An empty long radius is refused with the message on the field and no toast.
        refused(fragment_coordinate_system_ellipsoid_long_radius, "", R.string.cannot_be_empty);
        type(fragment_coordinate_system_ellipsoid_long_radius, "6378245");
        // A fraction is not a plain number, so it fails as a number format error, shown as a
        // toast.
        refused(fragment_coordinate_system_ellipsoid_flatness, "1/298", R.string.number_format_exception);
    }

    @Test
    public void projectionChecks_emptyOutOfRangeAndBadNumber() {
        start(new Intent());
        // Checks are run in sequence on one screen: each refused value is then replaced by a valid
        // one so the next field is reached.
        refused(fragment_coordinate_system_projection_met_long_of_origin, "", R.string.cannot_be_empty);
        // -180 is refused while 180, typed next, passes.
        refused(fragment_coordinate_system_projection_met_long_of_origin, "-180", R.string.longitude_invalid);
        type(fragment_coordinate_system_projection_met_long_of_origin, "180");
        // 90 is refused; -89.5959 in dms is just short of 90 degrees south and passes.
        refused(fragment_coordinate_system_projection_met_lat_of_origin, "90", R.string.latitude_invalid);
        type(fragment_coordinate_system_projection_met_lat_of_origin, "-89.5959");
        // A comma as decimal separator fails parsing.
        refused(fragment_coordinate_system_projection_met_projection_scale, "1,0", R.string.number_format_exception);
    }

    /** Parallels summing to 0, two equal longitudes, an azimuth of 0 or 90 degrees are refused. */
    @Test
    public void projectionChecks_degenerateParametersOfLccAndObliqueMercator() {
        start(new Intent());
        pick(fragment_coordinate_system_projection_type, ProjectionEnum.LAMBERT_CONFORMAL_CONIC.ordinal());
        type(fragment_coordinate_system_projection_met_stdParallel1, "30");
        // Parallels 30 and -30 sum to 0. This and the other degenerate cases below are all refused
        // with the latitude_invalid message.
        refused(fragment_coordinate_system_projection_met_stdParallel2, "-30", R.string.latitude_invalid);
        pick(fragment_coordinate_system_projection_type, ProjectionEnum.OBLIQUE_MERCATOR_TWO_POINT.ordinal());
        type(fragment_coordinate_system_projection_met_long1, "100");
        refused(fragment_coordinate_system_projection_met_long2, "100", R.string.latitude_invalid);
        pick(fragment_coordinate_system_projection_type, ProjectionEnum.OBLIQUE_MERCATOR_AZIMUTH.ordinal());
        refused(fragment_coordinate_system_projection_met_azimuth, "0", R.string.latitude_invalid);
        refused(fragment_coordinate_system_projection_met_azimuth, "90", R.string.latitude_invalid);
    }

    /** Auto longitude needs a fix: then the nearest 3-degree meridian, or under UTM the zone. */
    @Test
    public void projection_autoLongitudeFromTheFix() {
        start(new Intent());
        click(fragment_coordinate_system_projection_btn_auto_longitude);
        // Without a valid fix only a toast appears, and the field keeps its initial 0 with eight
        // decimals.
        assertEquals(activity.getString(R.string.rtk_not_positioning), toast());
        assertEquals("0.00000000", text(fragment_coordinate_system_projection_met_long_of_origin));

        // A fix at 116.4 degrees: 116.4 / 3 = 38.8, which rounds to 39, and 39 * 3 gives the 117
        // asserted below.
        GnssPosition.getInstance().originalBlh.setLongitude(116.4);
        GnssPosition.getInstance().calcWgs84Blh();
        GnssPosition.getInstance().validate = true;
        click(fragment_coordinate_system_projection_btn_auto_longitude);
        assertEquals("117.00000000", text(fragment_coordinate_system_projection_met_long_of_origin));
        // Under UTM: (116.4 + 180) / 6 = 49.4, floored to 49, plus 1 is zone 50, whose central
        // meridian 50 * 6 - 183 is again 117.
        pick(fragment_coordinate_system_projection_type, ProjectionEnum.UTM.ordinal());
        click(fragment_coordinate_system_projection_btn_auto_longitude);
        accept();
        assertEquals(ProjectionEnum.UTM, current().getProjection());
        assertEquals(50, current().utmZone);
        assertEquals(117, current().centLng, 1e-9);
    }

    @Test
    public void datumChecks_threeParametersZeroTheRotations() {
        CoordinateSystem stored = new CoordinateSystem();
        stored.datum = DatumEnum.BURSA;
        stored.sevenRx = 0.5;
        stored.sevenPpm = 2;
        setCurrent(stored);
        start(new Intent());
        // The stored system is seven-parameter, so the rotation rz is required.
        refused(fragment_coordinate_system_datum_transform_met_rz, "", R.string.cannot_be_empty);
        type(fragment_coordinate_system_datum_transform_met_rz, "0");
        refused(fragment_coordinate_system_datum_transform_met_dx, "1e", R.string.number_format_exception);

        // After switching to three parameters and accepting, the stored rotation 0.5 and ppm 2
        // come back as 0.
        pick(fragment_coordinate_system_datum_type, DatumEnum.THREE.ordinal());
        type(fragment_coordinate_system_datum_transform_met_dx, "7");
        accept();
        assertEquals(DatumEnum.THREE, current().datum);
        assertArrayEquals(new double[]{7, 0, 0},
                new double[]{current().sevenDx, current().sevenRx, current().sevenPpm}, 0);
    }

    @Test
    public void gridChecks_fourParameters() {
        start(new Intent());
        pick(fragment_coordinate_system_grid_type, GridEnum.FOUR_PARA.ordinal());
        // Four-parameter: an empty scale k is refused on the field, and a letter in the rotation
        // is refused with a toast.
        refused(fragment_coordinate_system_plane_transform_met_k, "", R.string.cannot_be_empty);
        type(fragment_coordinate_system_plane_transform_met_k, "1.0001");
        refused(fragment_coordinate_system_plane_transform_met_rotate, "a", R.string.number_format_exception);
        type(fragment_coordinate_system_plane_transform_met_rotate, "0.5");
        accept();
        assertEquals(GridEnum.FOUR_PARA, current().grid);
        assertArrayEquals(new double[]{0.5, 1.0001}, new double[]{current().fourRot, current().fourScl}, 0);
    }

    @Test
    public void elevationChecks_tgoAndNoneZeroesThePolynomial() {
        CoordinateSystem stored = new CoordinateSystem();
        stored.hFitting = HFittingEnum.FIX;
        stored.hFitA0 = 2.5;
        setCurrent(stored);
        start(new Intent());
        pick(fragment_coordinate_system_elevation_fitting_type, HFittingEnum.TGO.ordinal());
        // TGO height fitting requires the constant, and a value that carries a unit is not a
        // number.
        refused(fragment_coordinate_system_elevation_fitting_met_hd_constant, "", R.string.cannot_be_empty);
        type(fragment_coordinate_system_elevation_fitting_met_hd_constant, "0.3");
        refused(fragment_coordinate_system_elevation_fitting_met_north_slope, "2 ppm",
                R.string.number_format_exception);

        // Choosing no fitting clears the polynomial, so the stored A0 of 2.5 is saved as 0.
        pick(fragment_coordinate_system_elevation_fitting_type, HFittingEnum.NULL.ordinal());
        accept();
        assertEquals(HFittingEnum.NULL, current().hFitting);
        assertEquals(0, current().hFitA0, 0);
    }

    @Test
    public void baseCorrectionCheck_badNumber() {
        start(new Intent());
        // Two decimal points fail parsing.
        refused(fragment_coordinate_system_base_correction_met_dy, "0.0.1", R.string.number_format_exception);
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(CoordinateSystemActivity.class, intent).setup();
        activity = controller.get();
        // Runs posted work, such as the LiveData update and the fragment's child transaction,
        // before any assertion.
        ShadowLooper.idleMainLooper();
    }

    private static void setCurrent(CoordinateSystem coordinateSystem) {
        CoordinateSystemStore.getInstance().onCoordinatorChanged(coordinateSystem);
        // Idling runs whatever the store posted to the main thread, so current() returns this
        // system afterwards.
        ShadowLooper.idleMainLooper();
    }

    private static CoordinateSystem current() {
        return CoordinateSystemStore.getInstance().current().getValue();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    private void type(int id, String text) {
        // setText alone saves nothing; the value is read only when accept is clicked.
        field(id).setText(text);
    }

    /** Types into a page's fields, by id name: "fragment_coordinate_system_" + prefix + "name=text". */
    private void fill(String prefix, String... entries) {
        for (String entry : entries) {
            // Splits at the first '=' only, so "dz=" yields an empty text and types an empty
            // field.
            String[] nameText = entry.split("=", 2);
            // The id is resolved by name at run time; a misspelt name returns 0, so no field is
            // found and the test fails.
            type(activity.getResources().getIdentifier("fragment_coordinate_system_" + prefix + nameText[0], "id",
                    activity.getPackageName()), nameText[1]);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // A click may show a dialog or toast or post work; idling lets it finish before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }

    private void accept() {
        click(activity_coordinate_system_btn_accept);
    }

    /** Opens a page's type dialog and clicks the item at the index. */
    private void pick(int itemId, int index) {
        click(itemId);
        ViewGroup list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Measuring and laying out at 480 by 4000 px gives each row a child view, so
        // getChildAt(index) finds the row at that index, as long as all rows fit in 4000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types the text into the field, clicks accept and asserts the save is refused: a number
     * format error shows as a toast, any other message on the field. The current system stays and
     * the screen stays open.
     */
    private void refused(int fieldId, String text, int message) {
        type(fieldId, text);
        // Taken before accept, so assertSame can show that the store received no new object.
        CoordinateSystem before = current();
        // Reset so that a toast from an earlier step cannot satisfy the check below.
        ShadowToast.reset();
        accept();
        assertSame(before, current());
        assertFalse(activity.isFinishing());
        // Only number format errors are expected as toasts; every other message is read from the
        // field's error.
        boolean toasted = message == R.string.number_format_exception;
        assertEquals(activity.getString(message), toasted ? toast() : String.valueOf(field(fieldId).getError()));
        if (!toasted) {
            assertNull(toast());
            // Clears the error, so a later refused call on the same field is not passed by the old
            // message.
            field(fieldId).setError(null);
        }
    }
}
