/*
 * Map projection choices for a CoordinateSystem. Each constant's comment names the
 * CoordinateSystem fields it reads; UTM takes its meridian from utmZone and isSouth rather than
 * from centLng. Picker names come from Named in ordinal order, and valueOf(int) maps a picked
 * index back. Appending a projection keeps every existing index, while inserting one shifts the
 * meaning of all later indices.
 */
package com.solravo.coordlib.enums;

/**
 * Map projections. The parameters each one reads from the coordinate system are listed with the
 * constants.
 */
public enum ProjectionEnum implements Named {
    /** Gauss-Krüger: centLng, baseLat, projScl, falseE, falseN. */
    GAUSS("Gauss-Krüger"),
    /** Transverse Mercator: centLng, baseLat, projScl, falseE, falseN. */
    TM("Transverse Mercator"),
    /** UTM: utmZone and isSouth. */
    UTM("UTM"),
    /** Universal Polar Stereographic: isSouth. */
    UPS("UPS"),
    /** Lambert conformal conic: centLng, baseLat, stdParallel1, stdParallel2, falseE, falseN. */
    LAMBERT_CONFORMAL_CONIC("Lambert conformal conic"),
    /** Lambert azimuthal equal area: centLng, baseLat, projScl, falseE, falseN. */
    LAMBERT_AZIMUTHAL_EQUAL_AREA("Lambert azimuthal equal area"),
    /** Oblique (double) stereographic: centLng, baseLat, projScl, falseE, falseN. */
    OBLIQUE_STEREOGRAPHIC("Oblique stereographic"),
    /** Hotine oblique Mercator, central line by azimuth: centLng, baseLat, azimuth, projScl, falseE, falseN. */
    OBLIQUE_MERCATOR_AZIMUTH("Oblique Mercator (azimuth)"),
    /** Hotine oblique Mercator, central line through two points: baseLat, lat1, long1, lat2, long2, falseE, falseN. */
    OBLIQUE_MERCATOR_TWO_POINT("Oblique Mercator (two points)"),
    /** Cassini-Soldner: centLng, baseLat, falseE, falseN. */
    CASSINI_SOLDNER("Cassini-Soldner"),
    /** Bonne: centLng, baseLat (standard parallel), falseE, falseN. */
    BONNE("Bonne");

    private final String name;

    ProjectionEnum(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Names follow declaration order, so the picker's position i corresponds to values()[i].
     */
    public static String[] listNames() {
        return Named.listNames(values());
    }

    public static ProjectionEnum valueOf(int index) {
        // An index outside 0..10 throws ArrayIndexOutOfBoundsException.
        return values()[index];
    }
}
