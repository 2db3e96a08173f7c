/*
 * Result of a four-parameter plane fit, holding the parameters and residuals. For θ = 0 and k = 1
 * the model reduces to a pure shift, N' = N + dx and E' = E + dy. With k = 1.0001, a 1000 m north
 * offset grows by 0.1 m before the shift is applied. The stored rotation is in radians.
 */
package com.solravo.coordlib.model;

import java.util.List;

/**
 * A plane fit N' = dx + k(N·cosθ - E·sinθ), E' = dy + k(N·sinθ + E·cosθ): rotation θ in radians,
 * scale k. The residual list (fitted minus known) has one entry per input pair, null for pairs not
 * used; mdx/mdy are the root mean square residuals.
 */
public class FourParaResult {
    private final double dx;
    private final double dy;
    private final double rotate;
    private final double scale;
    /**
     * Index i matches input pair i, and entries for unused pairs are null, so readers must check
     * for null.
     */
    private final List<Coordinate> rmsList;
    /**
     * RMS of the north residuals; residuals of 0.01 and −0.01 give 0.01.
     */
    private final double mdx;
    private final double mdy;

    public FourParaResult(double dx, double dy, double rotate, double scale, List<Coordinate> rmsList, double mdx, double mdy) {
        this.dx = dx;
        this.dy = dy;
        this.rotate = rotate;
        this.scale = scale;
        this.rmsList = rmsList;
        this.mdx = mdx;
        this.mdy = mdy;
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

    public double getMdx() {
        return mdx;
    }

    public double getMdy() {
        return mdy;
    }
}
