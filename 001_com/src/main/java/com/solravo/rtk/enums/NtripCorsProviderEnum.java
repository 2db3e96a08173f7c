/*
 * Six providers, each holding a display label and a host string that getIp returns unchanged. No
 * port or mount point is stored here, so a connection needs those from elsewhere.
 */
package com.solravo.rtk.enums;

/**
 * NTRIP correction providers. Named providers come with their caster's host; ports and mount
 * points are chosen by the settings screen and NtripService. CUSTOM is a caster typed by hand.
 * The hosts of the named casters are not part of this copy: each is a placeholder to fill in.
 */
public enum NtripCorsProviderEnum {
    /**
     * Declaration order fixes ordinal() and the order of values(); reordering changes both for any
     * code that relies on them.
     */
    QIANXUN("Qianxun", "YOUR_QIANXUN_CASTER_HOST"),
    CMCC("China Mobile", "YOUR_CMCC_CASTER_HOST"),
    SIXENTS("Sixents", "YOUR_SIXENTS_CASTER_HOST"),
    HUACE("Huace", "YOUR_HUACE_CASTER_HOST"),
    KPL("KPL", "YOUR_KPL_CASTER_HOST"),
    CUSTOM("Custom", "");

    private final String name;
    /**
     * Holds a host string despite the name ip; nothing here parses or resolves it.
     */
    private final String ip;

    NtripCorsProviderEnum(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
