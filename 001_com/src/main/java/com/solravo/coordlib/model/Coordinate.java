/*
 * Immutable local grid point; the shorter constructors fill in the empty name and zero
 * coordinates, so every field is always set.
 */
package com.solravo.coordlib.model;

/**
 * A local grid point, optionally named: x = north, y = east, z = height, in metres.
 */
public class Coordinate {
    private final String name;
    private final double x;
    private final double y;
    private final double z;

    /**
     * Origin (0, 0, 0) with an empty name.
     */
    public Coordinate() {
        this("", 0, 0, 0);
    }

    /**
     * A plane-only point; z is 0.
     */
    public Coordinate(double x, double y) {
        this("", x, y, 0);
    }

    public Coordinate(double x, double y, double z) {
        this("", x, y, z);
    }

    public Coordinate(String name, double x, double y, double z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getName() {
        return name;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
