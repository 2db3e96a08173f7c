/*
 * Four frame constants with no attached data; the constant name is the label.
 */
package com.solravo.rtk.enums;

/**
 * Reference frame of the corrections a caster or SDK delivers. Shown by name().
 */
public enum CoordinateFrameEnum {
    WGS84,
    ITRF2008,
    ITRF2014,
    CGCS2000DF
}
