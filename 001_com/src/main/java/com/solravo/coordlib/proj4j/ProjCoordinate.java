/*
 * Subclass that callers can pass wherever proj4j expects its own ProjCoordinate.
 */
package com.solravo.coordlib.proj4j;

/**
 * proj4j's coordinate (public x, y, z) under the name this library's callers use.
 */
public class ProjCoordinate extends org.locationtech.proj4j.ProjCoordinate {
    public ProjCoordinate(double x, double y, double z) {
        super(x, y, z);
    }
}
