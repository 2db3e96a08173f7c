/*
 * Three named operators plus CUSTOM, each paired with the display label getName returns.
 */
package com.solravo.rtk.enums;

/**
 * Mobile operator whose APN the receiver modem uses.
 */
public enum ApnOperatorEnum {
    CMCC("China Mobile"),
    UNICOM("China Unicom"),
    TELCOM("China Telecom"),
    CUSTOM("Custom");

    private final String name;

    ApnOperatorEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
