/*
 * Formats a moment as a 14-digit timestamp in the device's default time zone.
 */
package com.solravo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text.
 */
public class DateUtils {

    /**
     * Date and time as "yyyyMMddHHmmss" of the first date given, or of now when none is given.
     */
    public static String toFullWithoutSpace(Date... dates) {
        Date date = dates.length > 0 ? dates[0] : new Date();
        // A new formatter is made on each call because SimpleDateFormat isn't thread-safe;
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);
    }
}
