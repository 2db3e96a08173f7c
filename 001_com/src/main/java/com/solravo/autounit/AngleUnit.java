/*
 * Angle units, each with the short symbol that AngleConverter.angleUnitString returns for display.
 */
package com.solravo.autounit;

/**
 * Units an angle can be shown and typed in. dms is a D.MMSSsss number, e.g. 29.2222 for
 * 29°22'22".
 */
public enum AngleUnit {
    radian("rad"),
    degree("°"),
    dms("d.mmss"),
    gon("gon");

    final String symbol;

    AngleUnit(String symbol) {
        this.symbol = symbol;
    }
}
