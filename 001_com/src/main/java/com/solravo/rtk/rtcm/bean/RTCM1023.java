/*
 * Decodes a 1023 payload into raw integers from the bit after the message number. After the system
 * id come two indicators, the grid origin and extent, the mean offsets, and then 16 points of
 * three 9-bit residuals each. That makes 108 + 432 = 540 bits, and with the 12-bit message number
 * 552 bits, or 69 bytes. A shorter payload throws IllegalStateException from the reader.
 */
package com.solravo.rtk.rtcm.bean;

import com.solravo.rtk.rtcm.RTCMBitReader;

/**
 * RTCM 1023, residuals on an ellipsoidal grid (16 points). Raw integer fields as RTCM 10403 lays
 * them out; the caller scales them.
 */
public class RTCM1023 {
    private final int horizontalShiftIndicator;
    private final int verticalShiftIndicator;
    private final int latitudeOfOriginOfGrids;
    private final int longitudeOfOriginOfGrids;
    private final int nsGridAreaExtension;
    private final int ewGridAreaExtension;
    private final int meanLatitudeOffset;
    private final int meanLongitudeOffset;
    private final int meanHeightOffset;
    /**
     * Per grid point: latitude, longitude and height residual.
     */
    private final int[][] residualArray = new int[16][3];

    /**
     * Reads the fields that follow the message number.
     */
    public RTCM1023(RTCMBitReader reader) {
        reader.skip(8);                                                 // DF147 system id
        horizontalShiftIndicator = (int) reader.readUnsigned(1);       // DF190
        verticalShiftIndicator = (int) reader.readUnsigned(1);         // DF191
        // In 0.5 arcsecond units, one degree is 7200 raw, so the 21-bit signed range reaches about
        // ±145.6°.
        latitudeOfOriginOfGrids = (int) reader.readSigned(21);         // DF192, 0.5"
        longitudeOfOriginOfGrids = (int) reader.readSigned(22);        // DF193, 0.5"
        nsGridAreaExtension = (int) reader.readUnsigned(12);           // DF194, 0.5"
        ewGridAreaExtension = (int) reader.readUnsigned(12);           // DF195, 0.5"
        meanLatitudeOffset = (int) reader.readSigned(8);               // DF196, 0.001"
        meanLongitudeOffset = (int) reader.readSigned(8);              // DF197, 0.001"
        // A raw 150 means 1.5 m.
        meanHeightOffset = (int) reader.readSigned(15);                // DF198, 0.01 m
        // Each grid point's three residuals are read before the next point's, in message order.
        for (int[] residual : residualArray) {
            residual[0] = (int) reader.readSigned(9);                  // DF199, 0.00003"
            residual[1] = (int) reader.readSigned(9);                  // DF200, 0.00003"
            residual[2] = (int) reader.readSigned(9);                  // DF201, 0.001 m
        }
    }

    public int getHorizontalShiftIndicator() {
        return horizontalShiftIndicator;
    }

    public int getVerticalShiftIndicator() {
        return verticalShiftIndicator;
    }

    public int getLatitudeOfOriginOfGrids() {
        return latitudeOfOriginOfGrids;
    }

    public int getLongitudeOfOriginOfGrids() {
        return longitudeOfOriginOfGrids;
    }

    public int getNSGridAreaExtension() {
        return nsGridAreaExtension;
    }

    public int getEWGridAreaExtension() {
        return ewGridAreaExtension;
    }

    public int getMeanLatitudeOffset() {
        return meanLatitudeOffset;
    }

    public int getMeanLongitudeOffset() {
        return meanLongitudeOffset;
    }

    public int getMeanHeightOffset() {
        return meanHeightOffset;
    }

    /**
     * Returns the internal array, not a copy.
     */
    public int[][] getResidualArray() {
        return residualArray;
    }
}
