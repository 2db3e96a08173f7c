/*
 * Parses one projection-parameter message from a bit reader into raw longs, read in a fixed order
 * in the constructor and exposed by getters. The reader must sit just after the message number,
 * and 184 bits are consumed.
 */
package com.solravo.rtk.rtcm.bean;

import com.solravo.rtk.rtcm.RTCMBitReader;

/**
 * RTCM 1025, projection parameters for projections other than LCC2SP and OM. Raw integer fields
 * as RTCM 10403 lays them out; the caller scales them.
 */
public class RTCM1025 {
    private final long latitudeOfNaturalOrigin;
    private final long longitudeOfNaturalOrigin;
    private final long scaleFactorAtNaturalOrigin;
    private final long falseEasting;
    private final long falseNorthing;

    /**
     * Reads the fields that follow the message number.
     */
    public RTCM1025(RTCMBitReader reader) {
        // The system id and the projection type are read past in one step, so the projection type
        // is not kept.
        reader.skip(8 + 6);                                             // DF147 system id, DF170 projection type
        // These fields are 30 to 36 bits wide, too wide for int, hence the long fields.
        latitudeOfNaturalOrigin = reader.readSigned(34);               // DF171, 0.000000011 deg
        longitudeOfNaturalOrigin = reader.readSigned(35);              // DF172, 0.000000011 deg
        // Example with the stated unit: a raw 7000000 is 70 ppm, giving 993070 ppm.
        scaleFactorAtNaturalOrigin = reader.readUnsigned(30);          // DF173, 0.00001 ppm above 993000
        falseEasting = reader.readUnsigned(36);                         // DF174, 0.001 m
        falseNorthing = reader.readSigned(35);                          // DF175, 0.001 m
    }

    public long getLatitudeOfNaturalOrigin() {
        return latitudeOfNaturalOrigin;
    }

    public long getLongitudeOfNaturalOrigin() {
        return longitudeOfNaturalOrigin;
    }

    public long getScaleFactorAtNaturalOrigin() {
        return scaleFactorAtNaturalOrigin;
    }

    public long getFalseEasting() {
        return falseEasting;
    }

    public long getFalseNorthing() {
        return falseNorthing;
    }
}
