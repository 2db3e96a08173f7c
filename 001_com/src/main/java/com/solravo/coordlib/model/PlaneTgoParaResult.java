/*
 * Result of a TGO plane fit. A point at the base point is not moved by the rotation or the scale,
 * so it is only shifted by (dx, dy). Other points are first rotated and scaled about the base
 * point, then shifted by (dx, dy).
 */
package com.solravo.coordlib.model;

import java.util.List;

/**
 * A TGO plane fit: rotation (radians) and scale about the base point, then the shift. The residual
 * list (fitted minus known) has one entry per input pair, null for pairs not used.
 */
public class PlaneTgoParaResult {
    /**
     * Rotation and scale act on offsets from this point, not from the grid origin as in
     * FourParaResult.
     */
    private final double baseX;
    private final double baseY;
    private final double dx;
    private final double dy;
    /**
     * Radians, whereas CoordinateSystem.tgoRot stores a DMS-double, so the value must be converted
     * when copied across.
     */
    private final double rotate;
    private final double scale;
    /**
     * Indexed like the input pairs, with null for pairs not used in the fit.
     */
    private final List<Coordinate> rmsList;

    public PlaneTgoParaResult(double baseX, double baseY, double dx, double dy, double rotate, double scale, List<Coordinate> rmsList) {
        this.baseX = baseX;
        this.baseY = baseY;
        this.dx = dx;
        this.dy = dy;
        this.rotate = rotate;
        this.scale = scale;
        this.rmsList = rmsList;
    }

    public double getBaseX() {
        return baseX;
    }

    public double getBaseY() {
        return baseY;
    }

    public double getDx() {
        return dx;
    }

    public double getDy() {
        return dy;
    }

    public double getRotate() {
        return rotate;
    }

    public double getScale() {
        return scale;
    }

    public List<Coordinate> getRmsList() {
        return rmsList;
    }
}
