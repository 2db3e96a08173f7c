/*
 * Checks under Robolectric that AutoUnitEditable reads typed text in the distance and angle units
 * stored in the default shared preferences and gives the value back in metres and radians. It also
 * checks that SolraVoEditUtils.onSetIText shows a metre value in the chosen unit. Each test first
 * writes the units with useUnits and then builds its editables, passing AppConfig.instance to
 * every conversion, so the assertions depend on the preferences being written before each
 * conversion runs.
 */
package com.solravo.device.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Editable;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import cn.liuyanbing.surveyor.AppConfig;

import com.blankj.utilcode.util.Utils;
import com.solravo.autounit.IText;
import com.solravo.autounit.TextFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job J1: values are typed and shown in the app's units and read back in metres and radians.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUnitEditableTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    private void useUnits(String distanceUnit, String angleUnit) {
        // commit() writes synchronously, unlike apply(), so the conversion on the next line of the
        // test already sees the new units.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("distanceUnit", distanceUnit).putString("angleUnit", angleUnit).commit();
    }

    private static double typed(String text, boolean isAngle) {
        Editable editable = Editable.Factory.getInstance().newEditable(text);
        // Passes the Editable with no IText; toString() yields the value in base units as text,
        // which is parsed here so it can be compared with a tolerance.
        return Double.parseDouble(new AutoUnitEditable("0", editable, null, AppConfig.instance, isAngle).toString());
    }

    @Test
    public void typedDistanceAndAngleAreReadInBaseUnits() {
        useUnits("inFeet", "degree");
        // 10 international feet at 0.3048 m each give 3.048 m.
        assertEquals(3.048, typed("10", false), 1e-12);
        assertEquals(Math.PI / 2, typed("90", true), 1e-12);
        useUnits("inUSSurveyFeet", "dms");
        // A US survey foot is 1200/3937 m, so 10 of them come to about 3.048006 m, slightly more
        // than the international result above.
        assertEquals(1200.0 / 3937 * 10, typed("10", false), 1e-12);
        // In dms, 90.3000 reads as 90 degrees 30 minutes, that is 90.5 degrees.
        assertEquals(Math.toRadians(90.5), typed("90.3000", true), 1e-12);
        useUnits("inMetres", "gon");
        // A full turn is 400 gon, so 100 gon is a right angle, pi/2.
        assertEquals(Math.PI / 2, typed("100", true), 1e-12);
        // With metres the text comes back exactly as typed, trailing zero included, so base-unit
        // input is not reformatted.
        assertEquals("12.30", new AutoUnitEditable("0", Editable.Factory.getInstance().newEditable("12.30"),
                null, AppConfig.instance, false).toString());
    }

    @Test
    public void distanceIsShownInTheAppUnitAndReadBackInMetres() {
        useUnits("inFeet", "radian");
        IText height = TextFactory.distanceFormatDouble2String(3.048, 3);
        TextView view = new TextView(app);
        // An enabled view shows only the number: 3.048 m in feet with 3 decimals is 10.000.
        SolraVoEditUtils.onSetIText(height, view, true, true, AppConfig.instance);
        assertEquals("10.000", view.getText().toString());
        view.setEnabled(false);
        // The same IText on a disabled view also gets the unit suffix.
        SolraVoEditUtils.onSetIText(height, view, true, true, AppConfig.instance);
        assertEquals("10.000ft", view.getText().toString());
        // Built from the IText rather than an Editable, toString gives back the stored metres.
        assertEquals("3.048", new AutoUnitEditable("0", null, height, AppConfig.instance, false).toString());
    }
}
