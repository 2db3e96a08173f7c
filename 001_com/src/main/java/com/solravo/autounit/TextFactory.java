/*
 * Builds IText values for distances. Each call returns an anonymous IText that captures the metre
 * value and the decimal count and converts only when a string is requested. The same object
 * therefore prints correctly in whichever DistanceUnit the caller passes. getString() with no
 * arguments writes plain metres without a symbol.
 */
package com.solravo.autounit;

import com.solravo.utils.Util;

/**
 * Makes the IText values the widgets show in the app's units.
 */
public class TextFactory {

    /**
     * Four decimals in metres resolves tenths of a millimetre.
     */
    private static final int DISTANCE_DECIMALS = 4;

    public static IText distanceFormatDouble2String(double metres) {
        return distanceFormatDouble2String(metres, DISTANCE_DECIMALS);
    }

    /**
     * A distance in metres, written with the given number of decimals in whatever unit it is shown.
     */
    public static IText distanceFormatDouble2String(double metres, int decimals) {
        return new IText() {
            @Override
            public ValueType valueType() {
                return ValueType.distance;
            }

            @Override
            public String getString() {
                return getString(false, DistanceUnit.inMetres);
            }

            @Override
            public String getString(boolean withUnit, AngleUnit unit) {
                // A distance has no angle form, so this overload always fails; check valueType
                // before calling it.
                throw new IllegalStateException("a distance has no angle unit");
            }

            @Override
            public String getString(boolean withUnit, DistanceUnit unit) {
                // Example: 10 m in inFeet is 10 / 0.3048 = 32.808399…, which is written with the
                // requested decimals; the symbol follows with no space only when withUnit is true.
                return Util.formatDouble2String(DistanceConverter.convertFromMetre(unit, metres), decimals)
                        + (withUnit ? unit.symbol : "");
            }
        };
    }
}
