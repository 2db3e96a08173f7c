/*
 * Five upload intervals, each pairing a label with its value in seconds; the label is the bare
 * number, so UPLOAD_GGA_30 shows as 30.
 */
package com.solravo.rtk.enums;

/**
 * Seconds between two GGA sentences the receiver modem sends to its caster.
 */
public enum UploadGGAIntervalEnum {
    UPLOAD_GGA_1("1", 1),
    UPLOAD_GGA_5("5", 5),
    UPLOAD_GGA_10("10", 10),
    UPLOAD_GGA_30("30", 30),
    UPLOAD_GGA_60("60", 60);

    private final String name;
    private final int value;

    UploadGGAIntervalEnum(String name, int value) {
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
