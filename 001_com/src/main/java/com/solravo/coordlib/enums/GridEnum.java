/*
 * Plane transformation choices for projected coordinates, with picker names from Named; TGO reads
 * CoordinateSystem's tgo* fields and FOUR_PARA its four* fields.
 */
package com.solravo.coordlib.enums;

/**
 * Plane transformation applied to the projected grid coordinates.
 */
public enum GridEnum implements Named {
    NULL("None"),
    /** Rotation, scale and shift about the point tgoBaseX/tgoBaseY. */
    TGO("TGO"),
    /** Rotation, scale and shift about the grid origin. */
    FOUR_PARA("Four parameters");

    private final String name;

    GridEnum(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public static String[] listNames() {
        return Named.listNames(values());
    }

    public static GridEnum valueOf(int index) {
        // Maps a picked index back by ordinal; an index outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return values()[index];
    }
}
