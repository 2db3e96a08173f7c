/*
 * Lists the datum transformation models a CoordinateSystem can use, each with the display name the
 * pickers show. Constants are addressed by ordinal: listNames returns names in that order and
 * valueOf(int) maps a picked index back. Adding a constant at the end keeps existing indices;
 * inserting one shifts what every later index selects.
 */
package com.solravo.coordlib.enums;

/**
 * Datum transformation from WGS84 to the local datum. Shifts are in metres, rotations in
 * arc-seconds (coordinate frame convention, as RTCM 1021/1022 send them) and scale in ppm.
 */
public enum DatumEnum implements Named {
    /** No datum transformation. */
    NULL("None"),
    /** Three shifts only. */
    THREE("Three parameters"),
    /** Seven parameters, Bursa-Wolf model with small-angle rotations. */
    BURSA("Bursa-Wolf"),
    /** Seven parameters, strict formula with full rotation matrices. */
    STRICT("Seven parameters (strict)"),
    /** Seven parameters rotated and scaled about the point sevenPx/Py/Pz. */
    MOLODENSKI_BADEKAS("Molodensky-Badekas");

    private final String name;

    DatumEnum(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public static String[] listNames() {
        return Named.listNames(values());
    }

    public static DatumEnum valueOf(int index) {
        // An index outside 0..4 throws ArrayIndexOutOfBoundsException.
        return values()[index];
    }
}
