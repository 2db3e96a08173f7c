/*
 * Reads the app's chosen angle unit from default shared preferences and converts values typed in
 * any AngleUnit to radians. currentUnit reads the stored enum name again on every call, so a
 * changed preference applies on the next read. angleUnitString builds on it to return the display
 * symbol. convertToRadian switches on the unit and hands dms parsing to Util.
 */
package com.solravo.autounit;

import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.solravo.utils.Util;

/**
 * Angle unit conversions and the app's current angle unit.
 */
public class AngleConverter {

    /**
     * The angle unit the app shows: the AngleUnit name stored by the app under "angleUnit" in the
     * default preferences, radians when none is stored.
     */
    public static AngleUnit currentUnit() {
        // Enum.valueOf throws IllegalArgumentException if the stored string is not exactly the
        // name of an AngleUnit constant.
        return AngleUnit.valueOf(PreferenceManager.getDefaultSharedPreferences(Utils.getApp())
                .getString("angleUnit", AngleUnit.radian.name()));
    }

    public static String angleUnitString() {
        return currentUnit().symbol;
    }

    /**
     * radian reaches the default branch and is returned unchanged.
     */
    public static double convertToRadian(AngleUnit unit, double value) {
        switch (unit) {
            case degree:
                return Math.toRadians(value);
            case dms:
                return Util.dmsDoubleToRadian(value);
            case gon:
                // A full turn is 400 gon, so 100 gon × π / 200 = π/2.
                return value * Math.PI / 200;
            default:
                return value;
        }
    }
}
