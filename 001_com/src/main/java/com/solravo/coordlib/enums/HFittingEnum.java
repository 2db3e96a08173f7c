/*
 * Height fitting models, with picker names from Named and an index lookup by ordinal. Example for
 * PLANE: with A0 = 0.5, A1 = 1e-5, A2 = 0 and dN = 1000 m, the correction is 0.5 + 0.01 = 0.51 m,
 * which is added to the ellipsoidal height.
 */
package com.solravo.coordlib.enums;

/**
 * Height fitting: the local height is the ellipsoidal height plus a correction fitted over the
 * control points.
 */
public enum HFittingEnum implements Named {
    NULL("None"),
    /** A constant correction (A0). */
    FIX("Fixed correction"),
    /** A plane: A0 + A1·dN + A2·dE. */
    PLANE("Plane fitting"),
    /** A quadratic surface: the plane plus A3·dN² + A4·dN·dE + A5·dE². */
    CURVE("Surface fitting"),
    /** An inclined plane with north and east slopes in ppm. */
    TGO("TGO");

    private final String name;

    HFittingEnum(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public static String[] listNames() {
        return Named.listNames(values());
    }

    public static HFittingEnum valueOf(int index) {
        return values()[index];
    }
}
