/*
 * Runs the 1021 constructor with the rotation-point flag, so three 35-bit values in mm are read
 * between the scale and the ellipsoid fields.
 */
package com.solravo.rtk.rtcm.bean;

import com.solravo.rtk.rtcm.RTCMBitReader;

/**
 * RTCM 1022, Molodenski-Badekas transformation parameters: the fields of 1021 plus the rotation
 * point. Raw integer fields; the caller scales them.
 */
public class RTCM1022 extends RTCM1021 {
    public RTCM1022(RTCMBitReader reader) {
        super(reader, true);
    }

    public long getPx() {
        return px;
    }

    public long getPy() {
        return py;
    }

    public long getPz() {
        return pz;
    }
}
