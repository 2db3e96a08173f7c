/*
 * One satellite entry that the parser creates once and then updates in place on each GSV group.
 * The same object is also referenced from SatelliteData's list.
 */
package com.solravo.rtk.parser.nmea0183;

import com.solravo.rtk.enums.SateSystemEnum;

/**
 * One tracked satellite: position in the sky (degrees), signal-to-noise ratio per frequency band
 * (dB-Hz, 0 when not tracked) and whether the fix uses it.
 */
public class SatInfo {
    public int prn;
    public int azimuth;
    public int elevation;
    public float snrL1B1;
    public float snrL2B2;
    public float snrL5B3;
    public boolean locked;
    public SateSystemEnum sateSystem;
}
