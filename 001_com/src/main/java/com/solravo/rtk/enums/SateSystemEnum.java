/*
 * Six constellation constants with no attached data; the constant name itself names the system.
 */
package com.solravo.rtk.enums;

/**
 * Satellite constellation of one tracked satellite.
 */
public enum SateSystemEnum {
    GPS,
    GLONASS,
    SBAS,
    GALILEO,
    BDS,
    QZSS
}
