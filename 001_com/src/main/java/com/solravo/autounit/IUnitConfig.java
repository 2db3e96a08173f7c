/*
 * Gives the distance and angle units that a caller should display values in and parse them from.
 */
package com.solravo.autounit;

/**
 * The units values are shown and typed in.
 */
public interface IUnitConfig {
    DistanceUnit distanceUnit();

    AngleUnit angleUnit();
}
