/*
 * Chooses how the target ellipsoid is enlarged by the projection height h0. EXPAND adds the same
 * h0 to both axes, which changes the flattening slightly. KEEP_FLATTENING keeps the ellipsoid's
 * shape and scales a by h0 / W, the height DeformRefLatEnum picks the latitude for. At B = 0, W =
 * 1, so a grows by exactly h0; at other latitudes W < 1 and a grows by a little more.
 */
package com.solravo.coordlib.enums;

/**
 * How the target ellipsoid is raised to the projection height (projAlt) before projecting.
 */
public enum EllipsoidDeformEnum implements Named {
    /** Both axes grow by the projection height: a + h0, b + h0. */
    EXPAND("Expand axes"),
    /**
     * The flattening is kept and the semi-major axis grows by h0 / W, W = √(1 - e²·sin²B), so the
     * surface rises by h0 at the reference latitude B (see DeformRefLatEnum).
     */
    KEEP_FLATTENING("Keep flattening");

    private final String name;

    EllipsoidDeformEnum(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public static String[] listNames() {
        return Named.listNames(values());
    }
}
