/*
 * Mutable pair of local and known coordinates; both fields are null until set, so callers must set
 * both before use.
 */
package com.solravo.coordlib.model;

/**
 * A point observed in a local frame (coordinate1) matched to its known coordinate (coordinate2),
 * as used for resection.
 */
public class CoordinatePair {
    private Coordinate coordinate1;
    private Coordinate coordinate2;

    public Coordinate getCoordinate1() {
        return coordinate1;
    }

    public void setCoordinate1(Coordinate coordinate1) {
        this.coordinate1 = coordinate1;
    }

    public Coordinate getCoordinate2() {
        return coordinate2;
    }

    public void setCoordinate2(Coordinate coordinate2) {
        this.coordinate2 = coordinate2;
    }
}
