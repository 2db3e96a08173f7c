/*
 * Two input forms for a fixed base's position, each paired with the display label getName returns.
 */
package com.solravo.rtk.enums;

/**
 * How the position of a fixed base is typed in.
 */
public enum CoordinateTypeEnum {
    PROJECTION("Projected coordinates"),
    GEODETIC("Geodetic coordinates");

    private final String name;

    CoordinateTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
