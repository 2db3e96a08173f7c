/*
 * Ten link choices, each paired with the display label getName returns; NONE means no link, and
 * DUAL pairs the network with the external radio.
 */
package com.solravo.rtk.enums;

/**
 * Where the receiver takes its corrections from (rover) or sends them to (base).
 */
public enum DataLinkModeEnum {
    NONE("None"),
    UHF("Internal radio"),
    NETWORK("Receiver network"),
    PHONE("Phone network"),
    EXTEND("External radio"),
    EXTEND_BLUE("External Bluetooth"),
    EXTEND_USB("External USB"),
    DUAL("Network and external radio"),
    PPP("PPP"),
    ONE_KEY_FIX("One-key fix");

    private final String name;

    DataLinkModeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
