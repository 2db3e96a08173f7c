/*
 * Result of a seven-parameter fit, in the same units that CoordinateSystem's seven* fields use.
 * One arc-second is about 4.848e-6 rad, so a 1" rotation moves a point 6400 km from the axis by
 * about 31 m. A ppm of 1 stretches that same distance by 6.4 m.
 */
package com.solravo.coordlib.model;

import java.util.List;

/**
 * A seven-parameter fit: shifts in metres, rotations in arc-seconds, scale in ppm. The residual
 * list (fitted minus known, in local north/east/height) has one entry for every input pair.
 */
public class SevenParaResult {
    private final double dx;
    private final double dy;
    private final double dz;
    private final double rx;
    private final double ry;
    private final double rz;
    private final double ppm;
    /**
     * Unlike the plane and height results, this list has no null entries: every input pair gets a
     * residual.
     */
    private final List<Coordinate> rmsList;

    public SevenParaResult(double dx, double dy, double dz, double rx, double ry, double rz, double ppm, List<Coordinate> rmsList) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
        this.ppm = ppm;
        this.rmsList = rmsList;
    }

    public double getDx() {
        return dx;
    }

    public double getDy() {
        return dy;
    }

    public double getDz() {
        return dz;
    }

    public double getRx() {
        return rx;
    }

    public double getRy() {
        return ry;
    }

    public double getRz() {
        return rz;
    }

    public double getPpm() {
        return ppm;
    }

    public List<Coordinate> getRmsList() {
        return rmsList;
    }
}
