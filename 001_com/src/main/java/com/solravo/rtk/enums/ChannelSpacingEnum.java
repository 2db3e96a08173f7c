/*
 * Two spacings, each pairing a label with the kHz value from getValue; value is a double because
 * 12.5 is not a whole number.
 */
package com.solravo.rtk.enums;

/**
 * Channel spacing of the internal radio in kHz (SATEL protocol).
 */
public enum ChannelSpacingEnum {
    SPACING_12_5("12.5 kHz", 12.5),
    SPACING_25("25 kHz", 25);

    private final String name;
    private final double value;

    ChannelSpacingEnum(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
