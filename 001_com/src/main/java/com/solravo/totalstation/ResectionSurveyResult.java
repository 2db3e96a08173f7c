/*
 * Holds one observation for a resection. The known point and the readings taken to it are fixed at
 * construction, while the three residuals start at 0 and change only through their setters. Being
 * Serializable, every field, residuals included, is serialized.
 */
package com.solravo.totalstation;

import java.io.Serializable;

/**
 * One resection observation of a known point: the point, the target height and the measured
 * clockwise horizontal angle, zenith angle (radians) and slope distance (m). The deltas are the
 * residuals of the fit, set by the resection screen.
 */
public class ResectionSurveyResult implements Serializable {
    /**
     * None of these fields can change after construction, so a corrected reading needs a new
     * object.
     */
    private final String targetName;
    private final double targetX;
    private final double targetY;
    private final double targetZ;
    private final double hr;
    private final double clockwiseHa;
    private final double topVa;
    private final double sd;
    /**
     * These stay 0 until the screen writes them; nothing here derives them from the other fields.
     */
    private double deltaX;
    private double deltaY;
    private double deltaZ;

    /**
     * The arguments run name, X, Y, Z, then the height and the three readings, all doubles, so a
     * swapped pair still compiles.
     */
    public ResectionSurveyResult(String targetName, double targetX, double targetY, double targetZ, double hr, double clockwiseHa, double topVa, double sd) {
        this.targetName = targetName;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
        this.hr = hr;
        this.clockwiseHa = clockwiseHa;
        this.topVa = topVa;
        this.sd = sd;
    }

    public String getTargetName() {
        return targetName;
    }

    public double getTargetX() {
        return targetX;
    }

    public double getTargetY() {
        return targetY;
    }

    public double getTargetZ() {
        return targetZ;
    }

    public double getHr() {
        return hr;
    }

    public double getClockwiseHa() {
        return clockwiseHa;
    }

    public double getTopVa() {
        return topVa;
    }

    public double getSd() {
        return sd;
    }

    public double getDeltaX() {
        return deltaX;
    }

    public void setDeltaX(double deltaX) {
        this.deltaX = deltaX;
    }

    public double getDeltaY() {
        return deltaY;
    }

    public void setDeltaY(double deltaY) {
        this.deltaY = deltaY;
    }

    public double getDeltaZ() {
        return deltaZ;
    }

    public void setDeltaZ(double deltaZ) {
        this.deltaZ = deltaZ;
    }
}
