/*
 * Six PDOP ceilings, each pairing its label with the whole-number value; a lower ceiling makes the
 * base wait for better satellite geometry before it broadcasts.
 */
package com.solravo.rtk.enums;

/**
 * Highest PDOP at which a self-surveying base starts broadcasting.
 */
public enum PdopThresholdEnum {
    PDOP_2("2", 2),
    PDOP_3("3", 3),
    PDOP_4("4", 4),
    PDOP_6("6", 6),
    PDOP_8("8", 8),
    PDOP_10("10", 10);

    private final String name;
    private final int value;

    PdopThresholdEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
