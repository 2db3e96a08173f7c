/*
 * Immutable control point whose two flags let one pair take part in plane fits, height fits or
 * both. It keeps its Blh by reference, so changes to that Blh through its setters show up here.
 */
package com.solravo.coordlib.model;

/**
 * A control point: a measured WGS84 position matched to its known local grid coordinate. useH
 * takes part in the plane fits, useV in the height fits.
 */
public class BlhCoordinatePair {
    private final String name;
    private final Blh blh;
    private final Coordinate coordinate;
    private final boolean useH;
    private final boolean useV;

    /**
     * The short form turns on both useH and useV, so the pair counts in plane and height fits.
     */
    public BlhCoordinatePair(String name, Blh blh, Coordinate coordinate) {
        this(name, blh, coordinate, true, true);
    }

    public BlhCoordinatePair(String name, Blh blh, Coordinate coordinate, boolean useH, boolean useV) {
        this.name = name;
        this.blh = blh;
        this.coordinate = coordinate;
        this.useH = useH;
        this.useV = useV;
    }

    public String getName() {
        return name;
    }

    public Blh getBlh() {
        return blh;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public boolean isUseH() {
        return useH;
    }

    public boolean isUseV() {
        return useV;
    }
}
