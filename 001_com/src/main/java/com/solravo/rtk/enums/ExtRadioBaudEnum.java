/*
 * Five baud rates, each pairing its decimal label with the same number as an int; 9600, 19200 and
 * 38400 double at each step, then 57600 and 115200 follow.
 */
package com.solravo.rtk.enums;

/**
 * Baud rate of the port an external radio is wired to.
 */
public enum ExtRadioBaudEnum {
    EXT_RADIO_BAUD_9600("9600", 9600),
    EXT_RADIO_BAUD_19200("19200", 19200),
    EXT_RADIO_BAUD_38400("38400", 38400),
    EXT_RADIO_BAUD_57600("57600", 57600),
    EXT_RADIO_BAUD_115200("115200", 115200);

    private final String name;
    private final int value;

    ExtRadioBaudEnum(String name, int value) {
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
