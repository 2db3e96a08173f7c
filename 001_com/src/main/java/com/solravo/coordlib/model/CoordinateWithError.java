/*
 * Known point that also records its per-axis error. For example, a measured x of 100.012 against a
 * known 100.000 gives dx = 0.012.
 */
package com.solravo.coordlib.model;

/**
 * A named known point with its measured error (measured minus known) in each axis.
 */
public class CoordinateWithError extends Coordinate {
    private final double dx;
    private final double dy;
    private final double dz;

    public CoordinateWithError(String name, double x, double y, double z, double dx, double dy, double dz) {
        super(name, x, y, z);
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
