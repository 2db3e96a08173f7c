/*
 * Three antenna height references, each carrying the display label getName returns.
 */
package com.solravo.rtk.enums;

/**
 * Where the antenna height of a base station is measured to.
 */
public enum AntMeasureModeEnum {
    VERTICAL("Vertical height"),
    SLANT("Slant height"),
    POLE("Pole height");

    private final String name;

    AntMeasureModeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
