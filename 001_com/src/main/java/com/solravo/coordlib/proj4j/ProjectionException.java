/*
 * Subclass of proj4j's ProjectionException, so code that catches the proj4j type also catches
 * these.
 */
package com.solravo.coordlib.proj4j;

/**
 * A projection failed (for example a point the projection cannot map). CoorConverter rethrows
 * proj4j's own ProjectionException as this one.
 */
public class ProjectionException extends org.locationtech.proj4j.ProjectionException {
    public ProjectionException(String message) {
        super(message);
    }
}
