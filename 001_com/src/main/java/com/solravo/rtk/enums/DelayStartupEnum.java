/*
 * Five startup delays, each pairing a label with its value in seconds; the label is always the
 * value followed by " s", so both must be kept in step when adding one.
 */
package com.solravo.rtk.enums;

/**
 * Seconds a base waits after power-up before it starts broadcasting.
 */
public enum DelayStartupEnum {
    DELAY_0("0 s", 0),
    DELAY_5("5 s", 5),
    DELAY_10("10 s", 10),
    DELAY_30("30 s", 30),
    DELAY_60("60 s", 60);

    private final String name;
    private final int value;

    DelayStartupEnum(String name, int value) {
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
