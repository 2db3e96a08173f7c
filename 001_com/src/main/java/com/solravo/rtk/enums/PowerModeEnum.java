/*
 * Three power levels, declared from lowest to highest, each paired with the display label getName
 * returns.
 */
package com.solravo.rtk.enums;

/**
 * Transmit power of the internal radio.
 */
public enum PowerModeEnum {
    LOW("Low power"),
    MEDIUM("Medium power"),
    HIGH("High power");

    private final String name;

    PowerModeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
