/*
 * Named target ellipsoids, each with its semi-major axis and inverse flattening, plus two entries
 * that take their values from the CoordinateSystem. Picker names come from Named in ordinal order,
 * and valueOf(int) maps a picked index back, so the position of each constant matters.
 */
package com.solravo.coordlib.enums;

/**
 * Target ellipsoids of the local datum. CUSTOM and FROM_RTCM have no values of their own: the
 * coordinate system's targetEllipsoidA and targetEllipsoidRf are used for them.
 */
public enum EllipsoidEnum implements Named {
    /**
     * WGS84 and CGCS2000 share a and differ only in rf, from the seventh decimal place on.
     */
    WGS84("WGS84", 6378137.0, 298.257223563),
    CGCS2000("CGCS2000", 6378137.0, 298.257222101),
    /** Krassovsky 1940, the ellipsoid of Beijing 54. */
    BEIJING54("Beijing54", 6378245.0, 298.3),
    /** IAG-75, the ellipsoid of Xian 80. */
    XIAN80("Xian80", 6378140.0, 298.257),
    INTERNATIONAL_1924("International 1924", 6378388.0, 297.0),
    /**
     * CUSTOM and FROM_RTCM hold 0, so getA and getRf return 0 for them, and a flattening of 1/rf
     * would be infinite; read targetEllipsoidA and targetEllipsoidRf instead.
     */
    CUSTOM("Custom", 0, 0),
    FROM_RTCM("From RTCM", 0, 0);

    private final String name;
    private final double a;
    private final double rf;

    EllipsoidEnum(String name, double a, double rf) {
        this.name = name;
        this.a = a;
        this.rf = rf;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Semi-major axis in metres. */
    public double getA() {
        return a;
    }

    /** Inverse flattening. */
    public double getRf() {
        return rf;
    }

    public static String[] listNames() {
        return Named.listNames(values());
    }

    public static EllipsoidEnum valueOf(int index) {
        // An index outside 0..6 throws ArrayIndexOutOfBoundsException.
        return values()[index];
    }
}
