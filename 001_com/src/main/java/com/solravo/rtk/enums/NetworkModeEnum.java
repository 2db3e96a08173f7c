/*
 * Eight ways to reach corrections, each paired with the display label getName returns; NTRIP and
 * TCP are protocols, the rest are SDKs or a serial-number lookup.
 */
package com.solravo.rtk.enums;

/**
 * How a network data link reaches its corrections.
 */
public enum NetworkModeEnum {
    NTRIP("NTRIP"),
    BASE_SN("Base serial number"),
    QXWZ_SDK("Qianxun SDK"),
    SIXENTS_SDK("Sixents SDK"),
    CMCC_SDK("China Mobile SDK"),
    LUOWANG_SDK("LuoWang SDK"),
    TCP("TCP"),
    QXWZ_INTERNAL("Qianxun internal");

    private final String name;

    NetworkModeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
