/*
 * Lists the supported instrument models, each with a display name and the int code kept in
 * settings. valueOf(int) restores the model from that code, and the model then selects the
 * protocol class.
 */
package com.solravo.totalstation.enums;

/**
 * 全站仪型号. The int value is what TsConfig stores; the legacy instrument codes below 100 map
 * through valueOf(int). TotalStation.getInstance() picks the protocol class for each model.
 */
public enum TotalStationEnum {
    /**
     * Stored settings hold these codes, not ordinals, so the constants may be reordered freely;
     * changing a value makes old settings load as another model.
     */
    TOTAL_STATION_LEICA_GEOCOM("Leica GeoCOM", 0),
    TOTAL_STATION_LEICA_GSI("Leica GSI", 1),
    TOTAL_STATION_NIKON("Nikon", 2),
    TOTAL_STATION_PENTAX_X100("Pentax X100", 3),
    TOTAL_STATION_PENTAX_ALPHA("Pentax BLE", 4),
    TOTAL_STATION_ALPHA("Alpha", 5),
    TOTAL_STATION_FOIF("FOIF", 6),
    TOTAL_STATION_SOUTH("South", 7),
    TOTAL_STATION_FOCUS("Focus", 8),
    TOTAL_STATION_TRIMBLE_S8("Trimble S8", 9),
    TOTAL_STATION_TRIMBLE_TPCOM("Trimble TP-COM", 10),
    TOTAL_STATION_GEOMAX("GeoMax", 11),
    TOTAL_STATION_GEOMAX2("GeoMax 2", 12),
    TOTAL_STATION_GEOMAX_ZT30("GeoMax Zoom30", 13),
    TOTAL_STATION_GEOMAX_ZT30_PRO("GeoMax Zoom30 Pro", 14),
    TOTAL_STATION_GEOMAX_ZT10_ZT16("GeoMax Zoom10/16", 15);

    TotalStationEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    private final String name;
    private final int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes map to the first model, so a stale stored value never gives null.
     */
    public static TotalStationEnum valueOf(int value) {
        // A linear scan over the 16 entries: 13, for example, gives TOTAL_STATION_GEOMAX_ZT30.
        // This overloads the inherited valueOf(String) and doesn't replace it.
        for (TotalStationEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TOTAL_STATION_LEICA_GEOCOM;
    }
}
