/*
 * Formats numbers and DMS angles for display and writes app settings. Most helpers delegate to
 * CoordUtil; formatDouble2StringDotAuto and radianToDmsString build their text here with
 * BigDecimal.
 */
package com.solravo.utils;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.solravo.coordlib.util.CoordUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number and angle text, and the app's settings. The helpers that CoordUtil also has hand on to
 * it, so both give and read the same text.
 */
public class Util {

    /**
     * When true, the communication services post every raw chunk they receive as a
     * DebugMessageEvent. Off unless the host app switches it on.
     */
    public static boolean isCommDebug = false;

    /**
     * Decimals kept at most by formatDouble2StringDotAuto, as many as the distance fields show.
     */
    private static final int DOT_AUTO_MAX_DECIMALS = 4;

    public static String formatDouble2String(double value, int decimals) {
        return CoordUtil.formatDouble2String(value, decimals);
    }

    /**
     * Plain number text with as many decimals as the value needs, at most four: 1.5 gives "1.5",
     * 2.0 gives "2" and 0.123456 gives "0.1235".
     */
    public static String formatDouble2StringDotAuto(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary
        // expansion; toPlainString prints 100.0 as "100", where stripTrailingZeros alone would
        // give 1E+2.
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(DOT_AUTO_MAX_DECIMALS, RoundingMode.HALF_UP);
        // A value that rounds to zero, such as -0.00001, returns "0" directly and never reaches
        // stripTrailingZeros.
        return rounded.signum() == 0 ? "0" : rounded.stripTrailingZeros().toPlainString();
    }

    public static double formatDouble2Double(double value, int decimals) {
        return CoordUtil.formatDouble2Double(value, decimals);
    }

    /**
     * Display text of an angle in degrees, minutes and seconds, e.g. 123°04'05.6" for one decimal
     * of the seconds. A rounding that reaches 60 seconds carries into the minutes and degrees.
     */
    public static String radianToDmsString(double radian, int decimals) {
        // Rounding is applied once, to the total seconds, so the carry works: 0°59'59.96" at one
        // decimal is 3599.96 s, which rounds to 3600.0 and prints as 1°00'00.0".
        BigDecimal seconds = BigDecimal.valueOf(Math.abs(Math.toDegrees(radian)) * 3600).setScale(decimals, RoundingMode.HALF_UP);
        // Traced for 123°04'05.6": 443045.6 s divides into 123 degrees with 245.6 s left, which
        // then gives 4 minutes with 5.6 s left.
        BigDecimal[] degrees = seconds.divideAndRemainder(BigDecimal.valueOf(3600));
        BigDecimal[] minutes = degrees[1].divideAndRemainder(BigDecimal.valueOf(60));
        // Setting the scale again keeps exactly decimals digits in the seconds, whatever scale the
        // remainder came out with.
        String second = minutes[1].setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        // The sign comes from the input angle but only shows when the rounded seconds are
        // non-zero, so a tiny negative angle prints without "-"; seconds below 10 get a leading
        // zero, so 5.6 prints as 05.6.
        return (radian < 0 && seconds.signum() > 0 ? "-" : "") + degrees[0].intValue() + "°"
                + String.format("%02d", minutes[0].intValue()) + "'"
                + (minutes[1].compareTo(BigDecimal.TEN) < 0 ? "0" : "") + second + "\"";
    }

    /**
     * Same text as radianToDmsString(radian, decimals); every caller passes false as the flag.
     */
    public static String radianToDmsString(double radian, int decimals, boolean flag) {
        return radianToDmsString(radian, decimals);
    }

    public static String radianToDmsDoubleString(double radian, int decimals, boolean flag) {
        return CoordUtil.radianToDmsDoubleString(radian, decimals, flag);
    }

    /**
     * Reads "D.MMSSsss" text; bad text throws NumberFormatException.
     */
    public static double dmsStringToRadian(String text, boolean flag) {
        return CoordUtil.dmsStringToRadian(text, flag);
    }

    public static double dmsDoubleToRadian(double dms) {
        return CoordUtil.dmsDoubleToRadian(dms);
    }

    /**
     * An angle as a D.MMSSsss number, with eight decimals of the seconds.
     */
    public static double radianToDmsDouble(double radian, boolean flag) {
        // The 12 decimals of D.MMSSsss are two for the minutes, two for the seconds and eight for
        // the fraction of a second.
        return Double.parseDouble(CoordUtil.radianToDmsDoubleString(radian, 12, flag));
    }

    /**
     * Writes a setting into the default preferences, which Device reads; commit writes it at
     * once, otherwise it is written in the background.
     */
    public static void putPreference(String key, String value, boolean commit) {
        // commit() writes on the calling thread and blocks it until done; apply() updates memory
        // at once and writes the file later.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static String getNumberLastOfString(String text) {
        return CoordUtil.getLastNumberOfString(text);
    }
}
