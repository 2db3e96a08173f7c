/*
 * Carries one height fit from the fitting step into CoordinateSystem's hFit fields. Its getters
 * read a shared coefficient array and two origin values. gethFitHdConstant and gethFitA0 both
 * return coefficients[0], and gethFitNorthOrigin and gethFitN return the same field, as do the two
 * east getters. One object can therefore fill either the polynomial field set or the TGO field
 * set, whichever matches hFitType.
 */
package com.solravo.coordlib.model;

import com.solravo.coordlib.enums.HFittingEnum;

import java.util.List;

/**
 * A height fit of the given type: polynomial coefficients A0..A5 about (hFitN, hFitE), or for TGO
 * the origin, the north and east slopes (ppm) and the constant. The residual list carries the
 * height residual (fitted minus known) in X, one entry per input pair, null for pairs not used.
 */
public class HFitParaResult {
    private final HFittingEnum hFitType;
    /**
     * Kept by reference and read by index, so it must hold at least six entries before the A1..A5
     * getters are called; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private final double[] coefficients;
    private final double hFitN;
    private final double hFitE;
    /**
     * In ppm: a north slope of 10 ppm over a 1000 m north offset adds 0.01 m.
     */
    private final double hFitNorthSlope;
    private final double hFitEastSlope;
    /**
     * Height residual in X, indexed like the input pairs, with null for pairs not used in the fit.
     */
    private final List<Coordinate> rmsList;

    /**
     * @param coefficients A0..A5; for TGO only A0, the constant, is read
     * @param hFitN        base north of the polynomial, or the TGO north origin
     * @param hFitE        base east of the polynomial, or the TGO east origin
     */
    public HFitParaResult(HFittingEnum hFitType, double[] coefficients, double hFitN, double hFitE,
                          double hFitNorthSlope, double hFitEastSlope, List<Coordinate> rmsList) {
        this.hFitType = hFitType;
        this.coefficients = coefficients;
        this.hFitN = hFitN;
        this.hFitE = hFitE;
        this.hFitNorthSlope = hFitNorthSlope;
        this.hFitEastSlope = hFitEastSlope;
        this.rmsList = rmsList;
    }

    public HFittingEnum gethFitType() {
        return hFitType;
    }

    /**
     * Returns the same field as gethFitN; it is named for the TGO origin.
     */
    public double gethFitNorthOrigin() {
        return hFitN;
    }

    public double gethFitEastOrigin() {
        return hFitE;
    }

    public double gethFitNorthSlope() {
        return hFitNorthSlope;
    }

    public double gethFitEastSlope() {
        return hFitEastSlope;
    }

    /**
     * The TGO constant shares slot 0 with A0.
     */
    public double gethFitHdConstant() {
        return coefficients[0];
    }

    public double gethFitA0() {
        return coefficients[0];
    }

    public double gethFitA1() {
        return coefficients[1];
    }

    public double gethFitA2() {
        return coefficients[2];
    }

    public double gethFitA3() {
        return coefficients[3];
    }

    public double gethFitA4() {
        return coefficients[4];
    }

    public double gethFitA5() {
        return coefficients[5];
    }

    public double gethFitN() {
        return hFitN;
    }

    public double gethFitE() {
        return hFitE;
    }

    public List<Coordinate> getRmsList() {
        return rmsList;
    }
}
