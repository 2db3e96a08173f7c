/*
 * Maps each prism choice to a display name, a GeoCOM code and an absolute constant; valueOf(int)
 * turns a stored code back into a constant, and the GeoCOM constant is that absolute value plus
 * 34.4.
 */
package com.solravo.totalstation.enums;

/**
 * 棱镜类型. The int value is the GeoCOM BAP_PRISMTYPE code (ANY_SURFACE, the reflectorless
 * target, has none). The absolute constant is in mm from the prism's physical centre, so the
 * Leica constant GeoCOM uses is this value + 34.4 mm.
 */
public enum PrismTypeEnum {
    ANY_SURFACE("Any surface", -1, 0.0),
    /**
     * Adding 34.4 gives the GeoCOM values: round -34.4 gives 0.0 mm, mini -16.9 gives 17.5 mm and
     * 360° -11.3 gives 23.1 mm.
     */
    PRISM_ROUND("Round prism", 0, -34.4),
    PRISM_MINI("Mini prism", 1, -16.9),
    PRISM_TAPE("Reflective tape", 2, 0.0),
    PRISM_360("360° prism", 3, -11.3),
    PRISM_360_MINI("Mini 360° prism", 7, -4.4),
    PRISM_USER_ROUND("User prism", 4, -34.4),
    PRISM_USER_TAPE("User tape", 5, 0.0);

    PrismTypeEnum(String name, int intValue, double absConstant) {
        this.name = name;
        this.intValue = intValue;
        this.absConstant = absConstant;
    }

    private final String name;
    private final int intValue;
    private final double absConstant;

    public String getName() {
        return name;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * For the two user prisms this is only the default; their constant is kept in TsConfig.
     */
    public double getAbsConstant() {
        return absConstant;
    }

    /**
     * Scans values() for the code, so -1 finds ANY_SURFACE; a code no constant has, such as 6,
     * gives PRISM_ROUND rather than null.
     */
    public static PrismTypeEnum valueOf(int intValue) {
        for (PrismTypeEnum type : values()) {
            if (type.intValue == intValue) {
                return type;
            }
        }
        return PRISM_ROUND;
    }
}
