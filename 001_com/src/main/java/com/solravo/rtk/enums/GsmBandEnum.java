/*
 * Four band choices with display labels; AUTO comes first, then 2G, 3G and 4G.
 */
package com.solravo.rtk.enums;

/**
 * Mobile network band the receiver modem registers on.
 */
public enum GsmBandEnum {
    AUTO("Auto"),
    GSM("2G"),
    WCDMA("3G"),
    LTE("4G");

    private final String name;

    GsmBandEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
