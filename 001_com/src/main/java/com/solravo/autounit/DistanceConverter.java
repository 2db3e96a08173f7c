/*
 * Reads the app's distance unit from default shared preferences and converts values between metres
 * and any DistanceUnit using the unit's length in metres. convertToMetre multiplies and
 * convertFromMetre divides, so the two undo each other. TextFactory calls convertFromMetre to show
 * stored metres.
 */
package com.solravo.autounit;

import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;

/**
 * Distance unit conversions and the app's current distance unit.
 */
public class DistanceConverter {

    /**
     * The distance unit the app shows: the DistanceUnit name stored by the app under
     * "distanceUnit" in the default preferences, metres when none is stored.
     */
    public static DistanceUnit currentUnit() {
        // Enum.valueOf throws IllegalArgumentException if the stored string is not exactly the
        // name of a DistanceUnit constant.
        return DistanceUnit.valueOf(PreferenceManager.getDefaultSharedPreferences(Utils.getApp())
                .getString("distanceUnit", DistanceUnit.inMetres.name()));
    }

    public static String distanceUnitString() {
        return currentUnit().symbol;
    }

    public static double convertToMetre(DistanceUnit unit, double value) {
        // Example: 10 ft × 0.3048 = 3.048 m.
        return value * unit.metres;
    }

    public static double convertFromMetre(DistanceUnit unit, double metres) {
        // Example: 3.048 m / 0.3048 = 10 ft. No constant has a zero metre length, so the division
        // always has a non-zero divisor.
        return metres / unit.metres;
    }
}
