/*
 * Four broadcast formats with display labels; RTCM32 is declared first, so its ordinal is 0.
 */
package com.solravo.rtk.enums;

/**
 * Correction format a base station broadcasts.
 */
public enum DiffModeEnum {
    RTCM32("RTCM 3.2"),
    RTCM30("RTCM 3.0"),
    RTCM23("RTCM 2.3"),
    CMR("CMR");

    private final String name;

    DiffModeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
