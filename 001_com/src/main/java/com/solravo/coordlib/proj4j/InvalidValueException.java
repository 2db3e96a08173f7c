/*
 * Subclass of proj4j's InvalidValueException, so code that catches the proj4j type also catches
 * these.
 */
package com.solravo.coordlib.proj4j;

/**
 * An input value that cannot be used, such as a non-finite longitude or a singular fit.
 */
public class InvalidValueException extends org.locationtech.proj4j.InvalidValueException {
    public InvalidValueException(String message) {
        super(message);
    }
}
