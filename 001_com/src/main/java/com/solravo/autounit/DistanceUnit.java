/*
 * Distance units, each with its length in metres, which DistanceConverter uses as multiplier or
 * divisor, and its display symbol.
 */
package com.solravo.autounit;

/**
 * Units a distance can be shown and typed in, with their length in metres.
 */
public enum DistanceUnit {
    inMetres(1, "m"),
    inFeet(0.3048, "ft"),
    /**
     * The US survey foot is 1200/3937 m, about 0.3048006 m, a little longer than the international
     * foot above it.
     */
    inUSSurveyFeet(1200.0 / 3937, "US ft");

    final double metres;
    final String symbol;

    DistanceUnit(double metres, String symbol) {
        this.metres = metres;
        this.symbol = symbol;
    }
}
