/*
 * Fourteen relay casters, each carrying a display label, a host string and a port; every constant
 * uses 2101. getName, getIp and getPort hand these back unchanged.
 */
package com.solravo.rtk.enums;

/**
 * Casters that relay a base station found by its serial number. The hosts are not part of this
 * copy: each is a placeholder to fill in, on the standard NTRIP port.
 */
public enum BaseSnCorsProviderEnum {
    /**
     * Declaration order fixes ordinal() and the order of values(), so inserting or moving a
     * constant shifts both for any code that relies on them.
     */
    APIS1("APIS 1", "YOUR_APIS1_CASTER_HOST", 2101),
    APIS2("APIS 2", "YOUR_APIS2_CASTER_HOST", 2101),
    APIS3("APIS 3", "YOUR_APIS3_CASTER_HOST", 2101),
    ALPHA("Alpha", "YOUR_ALPHA_CASTER_HOST", 2101),
    COMNAV("ComNav", "YOUR_COMNAV_CASTER_HOST", 2101),
    ZHD("ZHD", "YOUR_ZHD_CASTER_HOST", 2101),
    ZHD_GZ1("ZHD Guangzhou 1", "YOUR_ZHD_GZ1_CASTER_HOST", 2101),
    ZHD_GZ2("ZHD Guangzhou 2", "YOUR_ZHD_GZ2_CASTER_HOST", 2101),
    ZHD_CD("ZHD Chengdu", "YOUR_ZHD_CD_CASTER_HOST", 2101),
    ZHD_HK("ZHD Hong Kong", "YOUR_ZHD_HK_CASTER_HOST", 2101),
    SURVEY_SPACE1("Survey space 1", "YOUR_SURVEY_SPACE1_CASTER_HOST", 2101),
    SURVEY_SPACE2("Survey space 2", "YOUR_SURVEY_SPACE2_CASTER_HOST", 2101),
    SURVEY_SPACE3("Survey space 3", "YOUR_SURVEY_SPACE3_CASTER_HOST", 2101),
    TURSUS_TCS_ASIA("Tursus TCS Asia", "YOUR_TURSUS_CASTER_HOST", 2101);

    private final String name;
    /**
     * Holds the host string as given despite the name ip; nothing here parses or resolves it.
     */
    private final String ip;
    private final int port;

    BaseSnCorsProviderEnum(String name, String ip, int port) {
        this.name = name;
        this.ip = ip;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
