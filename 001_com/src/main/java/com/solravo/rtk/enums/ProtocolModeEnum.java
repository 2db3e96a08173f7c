/*
 * Four radio protocols with display labels; SATEL is the protocol to which ChannelSpacingEnum's
 * spacings apply.
 */
package com.solravo.rtk.enums;

/**
 * Over-the-air protocol of the internal radio.
 */
public enum ProtocolModeEnum {
    TRIMTALK_450S("TrimTalk 450S"),
    TRIMMARK_3("TrimMark 3"),
    SATEL("SATEL"),
    TRANSPARENT("Transparent");

    private final String name;

    ProtocolModeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
