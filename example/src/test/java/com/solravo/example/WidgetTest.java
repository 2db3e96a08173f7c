/*
 * Checks the device library's number fields, progress and GIF dialogs, DialogUtil dialogs and
 * DeviceUtil inside a CoordinateSystemActivity under Robolectric. setUp creates the activity and
 * then sets the distance unit to feet and the angle unit to degrees, so every widget built in a
 * test reads those units. Callbacks append to heard, and tests compare it with the expected order.
 * Dialogs are reached through ShadowDialog.getLatestDialog, so each check acts on the dialog shown
 * most recently. instrumentedPackages lets Robolectric apply shadows to classes of the gif
 * library.
 */
package com.solravo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.solravo.example.SurveyTsTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.solravo.autounit.TextFactory;
import com.solravo.device.ProgressDialog;
import com.solravo.device.ui.dialog.DialogUtil;
import com.solravo.device.ui.utils.DeviceUtil;
import com.solravo.device.ui.widget.BCProgressDialog;
import com.solravo.device.ui.widget.CleanableNumberEditText;
import com.solravo.device.ui.widget.GifDialog;
import com.solravo.device.ui.widget.SolraVoEditText;
import com.solravo.device.ui.widget.SolraVoMaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library's widgets, dialogs and DeviceUtil on the example's screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurveyRtkTest.PlainGif.class, instrumentedPackages = "pl.droidsonroids.gif")
public class WidgetTest {
    /**
     * Callback log; each test checks the order of its entries.
     */
    private final List<String> heard = new ArrayList<>();
    private CoordinateSystemActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(CoordinateSystemActivity.class).setup().get();
        // the user's units: feet and degrees
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("distanceUnit", "inFeet").putString("angleUnit", "degree").commit();
    }

    private static Robolectric.AttributeSetBuilder attrs(int... trueAttrs) {
        // Each attribute given is set to true; other attributes can be chained on the returned
        // builder.
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int attr : trueAttrs) {
            builder.addAttribute(attr, "true");
        }
        return builder;
    }

    private static double value(CharSequence text) {
        return Double.parseDouble(text.toString());
    }

    @Test
    public void widgetsTakeTheUsersUnitsAndGiveMetresAndRadians() {
        SolraVoMaterialEditText height = new SolraVoMaterialEditText(host, attrs(R.attr.showFloatLabelUnit)
                .addAttribute(R.attr.met_floatingLabelText, "Height").build());
        // showFloatLabelUnit appends the user's distance unit to the label.
        assertEquals("Height(ft)", height.getFloatingLabelText().toString());
        height.setText("10");
        // Typed in feet, read in metres: 10 × 0.3048 = 3.048.
        assertEquals(3.048, value(height.getText()), 1e-12);
        // After the formatted value is set, the field shows 10.0000 while getText gives 3.0480.
        // getText returns metres; getEditableText returns what the user sees.
        height.setText(TextFactory.distanceFormatDouble2String(3.048));
        assertEquals("10.0000", height.getEditableText().toString());
        assertEquals("3.0480", height.getText().toString());

        SolraVoEditText angle = new SolraVoEditText(host, attrs(R.attr.isAngle).build());
        angle.setText("90");
        // isAngle turns typed degrees into radians: 90 gives π/2.
        assertEquals(Math.PI / 2, value(angle.getText()), 1e-12);
        CleanableNumberEditText converted = new CleanableNumberEditText(host, attrs(R.attr.autoUnitConvert).build());
        converted.setText("10");
        // autoUnitConvert gives the same feet-to-metres conversion on the cleanable field.
        assertEquals(3.048, value(converted.getText()), 1e-12);
    }

    @Test
    public void numberFieldDropsASpaceKeepsWhatItCannotReadAndClears() {
        CleanableNumberEditText field = new CleanableNumberEditText(host, attrs(R.attr.autoUnitConvert).build());
        field.setHint("0");
        // A lone space is dropped, leaving the field empty, and getText then returns the hint 0.
        field.setText(" ");
        assertEquals("", field.getEditableText().toString());
        assertEquals("0", field.getText().toString());
        field.setText("-");
        // Text that does not parse as a number, such as a bare minus, comes back from getText as
        // typed.
        assertEquals("-", field.getText().toString());
        // The right compound drawable (index 2) is the clear button; with text present it has a
        // non-zero width.
        assertTrue(field.getCompoundDrawables()[2].getBounds().width() > 0);

        field.setClearButtonCallback(() -> heard.add("cleared"));
        // Lays the field out 400 wide so the touch has a position. The x coordinate is one pixel
        // left of the right padding, over the clear button; y 30 is mid-height.
        field.layout(0, 0, 400, 60);
        long now = SystemClock.uptimeMillis();
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 400 - field.getPaddingRight() - 1, 30, 0));
        // The touch empties the field and calls the clear callback once.
        assertEquals("", field.getEditableText().toString());
        assertEquals(Arrays.asList("cleared"), heard);
    }

    @Test
    public void progressDialogOfTheExampleCountsUp() {
        // Title and message are both please_wait, with a maximum of 3.
        ProgressDialog.IDialog progress = new ProgressDialogBuilder().showNewProgressDialog(R.string.please_wait, R.string.please_wait, 3);
        BCProgressDialog dialog = (BCProgressDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.tv_title);
        String wait = host.getString(R.string.please_wait);
        assertTrue(dialog.isShowing());
        // The title joins title and message with a colon and appends progress/maximum.
        assertEquals(wait + ": " + wait + " 0/3", title.getText().toString());
        progress.incrementProgress(1);
        assertEquals(wait + ": " + wait + " 1/3", title.getText().toString());
        // Not cancellable, so it stays until dismiss() is called.
        assertFalse(shadowOf(dialog).isCancelable());
        progress.dismiss();
        assertFalse(dialog.isShowing());

        BCProgressDialog titled = new BCProgressDialog.Builder(host).title("Loading").build();
        assertEquals("Loading", ((TextView) titled.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void gifDialogShowsItsTextsAndHandsOnTheButton() {
        // hideCancelButton hides the cancel button and the ver_line divider beside it, so the
        // close listener never runs here.
        GifDialog dialog = new GifDialog.Builder(host).title("Tilt").gif(R.mipmap.alpha3_tilt_static).info("Shake the pole")
                .cancel("Close", v -> heard.add("close")).confirm("Go", v -> heard.add("go")).hideCancelButton().build();
        dialog.show();
        assertEquals("Tilt", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Shake the pole", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ver_line).getVisibility());
        // Confirm both dismisses the dialog and runs its listener, so only go is heard.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("go"), heard);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets anything the button's listener posted run before the next step.
        idle();
    }

    @Test
    public void dialogsReportTheButtonPressed() {
        // With kind 7 and a string resource as message, the positive button reads save, and
        // pressing it reports kind 7 with result 0.
        DialogUtil.mAlertDialog(host, 7, "Keep?", R.string.please_wait, (kind, result) -> heard.add(kind + " " + result),
                (kind, result) -> heard.add(kind + " " + result));
        assertEquals(host.getString(R.string.save), ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Null title and null first listener; the negative button reports result 1 for kind 8.
        DialogUtil.mAlertDialog(host, 8, null, "Keep?", null, (kind, result) -> heard.add(kind + " " + result));
        press(DialogInterface.BUTTON_NEGATIVE);
        // Positive runs the click listener and then the dismiss listener, in that order.
        DialogUtil.mCancelDialog1(host, "Delete", "Sure?", (d, which) -> heard.add("confirm"), d -> heard.add("dismiss"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Picking row 1 hands its text b to the listener.
        DialogUtil.mMaterialItemsDialog(host, -1, new String[]{"a", "b"}, (d, view, which, text) -> heard.add(text.toString()));
        SurveyTsTest.pick(1);

        assertEquals(Arrays.asList("7 0", "8 1", "confirm", "dismiss", "b"), heard);
    }

    /** A phone whose hotspot is on. */
    @Implements(WifiManager.class)
    public static class HotspotOn extends ShadowWifiManager {
        /**
         * Under this shadow, WifiManager reports the hotspot state as the enabled value that
         * DeviceUtil defines.
         */
        @Implementation
        protected int getWifiApState() {
            return DeviceUtil.WIFI_AP_STATE_ENABLED;
        }
    }

    @Test
    @Config(shadows = HotspotOn.class)
    public void deviceUtilReadsTheAppTheFragmentAndTheHotspot() {
        // isDebug is true once the app's debuggable flag is set.
        host.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(DeviceUtil.isDebug());
        // The fragment container's id gives its first fragment; the quit button's id, which holds
        // no fragment, gives null.
        assertSame(host.getSupportFragmentManager().getFragments().get(0), DeviceUtil.getCurrentFragment(host, R.id.activity_coordinate_system_fragment));
        assertNull(DeviceUtil.getCurrentFragment(host, R.id.activity_coordinate_system_btn_quit));
        // True only under the HotspotOn shadow that this test's @Config adds.
        assertTrue(DeviceUtil.isWifiApOpen());
    }
}
