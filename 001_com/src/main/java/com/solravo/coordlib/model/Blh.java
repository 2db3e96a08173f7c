/*
 * Mutable geodetic position. The constructor takes latitude first, then longitude, then height.
 * The setters change the object in place, so a Blh held by a BlhCoordinatePair changes for every
 * holder of that reference.
 */
package com.solravo.coordlib.model;

/**
 * A geodetic position: latitude and longitude in decimal degrees, altitude (ellipsoidal height)
 * in metres.
 */
public class Blh {
    private double latitude;
    private double longitude;
    private double altitude;

    /**
     * Argument order is latitude, then longitude; swapping them silently produces a valid but
     * different point.
     */
    public Blh(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
