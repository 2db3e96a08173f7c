/*
 * Parses one grid-residual message from a bit reader into raw integers. The constructor reads
 * every field in a fixed order, and each field is then exposed through a getter. The reader must
 * sit just after the message number. The constructor consumes 547 bits: 115 for the header fields
 * and 16 × 3 × 9 = 432 for the residuals.
 */
package com.solravo.rtk.rtcm.bean;

import com.solravo.rtk.rtcm.RTCMBitReader;

/**
 * RTCM 1024, residuals on a plane grid (16 points). Raw integer fields as RTCM 10403 lays them
 * out; the caller scales them.
 */
public class RTCM1024 {
    private final int horizontalShiftIndicator;
    private final int verticalShiftIndicator;
    private final int northingOfOrigin;
    private final int eastingOfOrigin;
    private final int nsGridAreaExtension;
    private final int ewGridAreaExtension;
    private final int meanLocalNorthingOffset;
    private final int meanLocalEastingOffset;
    private final int meanLocalHeightOffset;
    /**
     * Per grid point: northing, easting and height residual.
     */
    private final int[][] residualArray = new int[16][3];

    /**
     * Reads the fields that follow the message number.
     */
    public RTCM1024(RTCMBitReader reader) {
        // The system id is read past and not kept, so the first stored field starts 8 bits in.
        reader.skip(8);                                                 // DF147 system id
        horizontalShiftIndicator = (int) reader.readUnsigned(1);       // DF190
        verticalShiftIndicator = (int) reader.readUnsigned(1);         // DF191
        // Every width here is at most 26 bits, so the cast to int loses nothing. Example: a raw
        // 12345 in the 10 m unit is 123450 m.
        northingOfOrigin = (int) reader.readSigned(25);                // DF202, 10 m
        eastingOfOrigin = (int) reader.readSigned(26);                 // DF203, 10 m
        nsGridAreaExtension = (int) reader.readUnsigned(12);           // DF204, 10 m
        ewGridAreaExtension = (int) reader.readUnsigned(12);           // DF205, 10 m
        meanLocalNorthingOffset = (int) reader.readSigned(10);         // DF206, 0.01 m
        meanLocalEastingOffset = (int) reader.readSigned(10);          // DF207, 0.01 m
        meanLocalHeightOffset = (int) reader.readSigned(10);           // DF208, 0.01 m
        // Points are read in array order, each as northing, easting, then height; a raw residual
        // of -3 at 0.01 m is -0.03 m.
        for (int[] residual : residualArray) {
            residual[0] = (int) reader.readSigned(9);                  // DF209-DF211, 0.01 m
            residual[1] = (int) reader.readSigned(9);
            residual[2] = (int) reader.readSigned(9);
        }
    }

    public int getHorizontalShiftIndicator() {
        return horizontalShiftIndicator;
    }

    public int getVerticalShiftIndicator() {
        return verticalShiftIndicator;
    }

    public int getNorthingOfOrigin() {
        return northingOfOrigin;
    }

    public int getEastingOfOrigin() {
        return eastingOfOrigin;
    }

    public int getNSGridAreaExtension() {
        return nsGridAreaExtension;
    }

    public int getEWGridAreaExtension() {
        return ewGridAreaExtension;
    }

    public int getMeanLocalNorthingOffset() {
        return meanLocalNorthingOffset;
    }

    public int getMeanLocalEastingOffset() {
        return meanLocalEastingOffset;
    }

    public int getMeanLocalHeightOffset() {
        return meanLocalHeightOffset;
    }

    /**
     * Returns the stored array itself, so a caller's writes change this object.
     */
    public int[][] getResidualArray() {
        return residualArray;
    }
}
