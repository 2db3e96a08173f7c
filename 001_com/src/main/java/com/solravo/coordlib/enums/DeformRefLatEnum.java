/*
 * Chooses the latitude B at which EllipsoidDeformEnum.KEEP_FLATTENING computes W, with picker
 * names from Named. It has no valueOf(int), so callers map a picked index back through values().
 */
package com.solravo.coordlib.enums;

/**
 * Reference latitude at which the deformed ellipsoid rises by exactly the projection height.
 */
public enum DeformRefLatEnum implements Named {
    /** The coordinate system's averLat. */
    AVERAGE_LAT("Average latitude"),
    /** The latitude of the point being converted. */
    CURRENT_LAT("Current latitude");

    private final String name;

    DeformRefLatEnum(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public static String[] listNames() {
        return Named.listNames(values());
    }
}
