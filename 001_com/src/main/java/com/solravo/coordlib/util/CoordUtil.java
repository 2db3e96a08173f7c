/*
 * Converts between radians and the D.MMSSsss angle form, rounds doubles half-up through
 * BigDecimal, and does plane geometry on the x and y of a Coordinate, with x as north. All methods
 * are static and keep no state. dmsDoubleToRadian passes its value through dmsStringToRadian, and
 * radianToDmsDoubleString writes text that dmsStringToRadian reads back.
 */
package com.solravo.coordlib.util;

import com.solravo.coordlib.model.Coordinate;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number and angle text, azimuth and distance helpers.
 * <p>
 * DMS-double text is {@code [-]D.MMSSsss}: the integer part holds degrees, then two digits of
 * minutes, two digits of seconds and the decimals of the seconds; 29.2222341657 is
 * 29°22'22.341657".
 */
public class CoordUtil {

    /**
     * The value with a fixed number of decimals (half-up), '.' as separator and no grouping, so
     * that Double.parseDouble reads it back.
     */
    public static String formatDouble2String(double value, int decimals) {
        // BigDecimal.valueOf throws on NaN and infinities, so these are returned as Java's own
        // text instead. It also goes through Double.toString, so 2.345 is rounded to 2 places as
        // "2.35", not from its binary expansion.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The value rounded half-up to the given number of decimals.
     */
    public static double formatDouble2Double(double value, int decimals) {
        // Same NaN and infinity guard as above; the rounded BigDecimal is then turned back into
        // the nearest double.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * An angle in radians as DMS-double text with {@code decimals} digits after the point: two of
     * minutes, two of seconds and (decimals - 4) of fractional seconds; 117° with 8 decimals is
     * "117.00000000". The flag is not used.
     */
    public static String radianToDmsDoubleString(double radian, int decimals, boolean flag) {
        if (Double.isNaN(radian) || Double.isInfinite(radian)) {
            return String.valueOf(radian);
        }
        // Round the seconds first so that a carry into minutes and degrees is exact (no 60").
        BigDecimal secondDigits = BigDecimal.valueOf(Math.max(decimals - 4, 0));
        // For 117° with 8 decimals: 117 × 3600 = 421200 seconds at scale 4. That splits into 117
        // degrees, 0 minutes and 0 seconds, giving "117.00000000".
        BigDecimal seconds = BigDecimal.valueOf(Math.abs(Math.toDegrees(radian)) * 3600)
                .setScale(secondDigits.intValue(), RoundingMode.HALF_UP);
        // Carry example with 8 decimals: 29°59'59.99996" is 107999.99996 s. That rounds to
        // 108000.0000, and the split gives 30°0'0", so the text is "30.00000000" rather than
        // 29.5960.
        BigDecimal[] degreesAndRest = seconds.divideAndRemainder(BigDecimal.valueOf(3600));
        BigDecimal[] minutesAndSeconds = degreesAndRest[1].divideAndRemainder(BigDecimal.valueOf(60));
        BigDecimal dms = degreesAndRest[0]
                .add(minutesAndSeconds[0].movePointLeft(2))
                .add(minutesAndSeconds[1].movePointLeft(4))
                .setScale(decimals, RoundingMode.HALF_UP);
        // The sign is added only to a non-zero result, so a tiny negative angle that rounds to
        // zero is written without a minus.
        return (radian < 0 && dms.signum() != 0 ? "-" : "") + dms.toPlainString();
    }

    /**
     * Parses DMS-double text to radians. The flag is not used.
     *
     * @throws NumberFormatException when the text is not a number or its minutes or seconds reach 60
     */
    public static double dmsStringToRadian(String text, boolean flag) {
        // Throws NumberFormatException for text that is not a number, and NullPointerException for
        // null. The sign is taken off first and put back at the end.
        BigDecimal dms = new BigDecimal(text.trim());
        BigDecimal value = dms.abs();
        BigDecimal degrees = value.setScale(0, RoundingMode.DOWN);
        // Tracing "29.2222341657": degrees are 29 and minutesAndSeconds is 22.22341657. That gives
        // 22 minutes and 22.341657 seconds.
        BigDecimal minutesAndSeconds = value.subtract(degrees).movePointRight(2);
        BigDecimal minutes = minutesAndSeconds.setScale(0, RoundingMode.DOWN);
        BigDecimal seconds = minutesAndSeconds.subtract(minutes).movePointRight(2);
        if (minutes.intValue() >= 60 || seconds.compareTo(BigDecimal.valueOf(60)) >= 0) {
            throw new NumberFormatException("Minutes and seconds must be below 60: " + text);
        }
        double degree = degrees.doubleValue() + minutes.doubleValue() / 60 + seconds.doubleValue() / 3600;
        // The sign comes from the whole value, not from degrees. For "-0.3000" the degrees are 0,
        // yet the result is still -30'.
        return Math.toRadians(dms.signum() < 0 ? -degree : degree);
    }

    /**
     * Reads an angle written as a D.MMSSsss number, e.g. 29.2222341657 for 29°22'22.341657".
     */
    public static double dmsDoubleToRadian(double dms) {
        // BigDecimal.valueOf uses the shortest decimal form of the double, so 29.2222341657 keeps
        // exactly those digits. toPlainString keeps the text free of an exponent.
        return dmsStringToRadian(BigDecimal.valueOf(dms).toPlainString(), false);
    }

    /**
     * The last run of digits in the text, such as the trailing digits of a serial number; "" when
     * there is none.
     */
    public static String getLastNumberOfString(String text) {
        if (text == null) {
            return "";
        }
        // Skips trailing non-digits from the end, then walks back over the digits. For "P-12A" the
        // end is 4 and the start is 2, giving "12". For "ABC" both are 0, giving "".
        int end = text.length();
        while (end > 0 && !Character.isDigit(text.charAt(end - 1))) {
            end--;
        }
        int start = end;
        while (start > 0 && Character.isDigit(text.charAt(start - 1))) {
            start--;
        }
        return text.substring(start, end);
    }

    /**
     * Grid azimuth from one point to another in radians, clockwise from north (x), in [0, 2π).
     */
    public static double calcAzimuth(Coordinate from, Coordinate to) {
        // atan2(dy, dx) with x as north measures clockwise. A target due east (dy 1, dx 0) gives
        // π/2, and due west gives -π/2, which becomes 3π/2. Two equal points give 0.
        double azimuth = Math.atan2(to.getY() - from.getY(), to.getX() - from.getX());
        return azimuth < 0 ? azimuth + 2 * Math.PI : azimuth;
    }

    /**
     * Horizontal distance between two points.
     */
    public static double getDistance2D(Coordinate a, Coordinate b) {
        // Z is ignored. Math.hypot also avoids overflow in the squared terms.
        return Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
    }
}
