/*
 * Contract for a displayable value; valueType tells the caller which getString overload matches
 * the value.
 */
package com.solravo.autounit;

/**
 * A value kept in base units (radians, metres) together with how to write it.
 */
public interface IText {

    enum ValueType {
        invalidateDouble,
        fixedDouble,
        angle,
        distance,
        area
    }

    ValueType valueType();

    /**
     * The value in base units, without a unit.
     */
    String getString();

    /**
     * An implementation may reject the overload for the wrong unit family; TextFactory's distance
     * throws IllegalStateException here.
     */
    String getString(boolean withUnit, AngleUnit unit);

    String getString(boolean withUnit, DistanceUnit unit);
}
