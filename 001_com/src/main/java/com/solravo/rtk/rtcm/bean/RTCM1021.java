/*
 * Decodes a 1021 payload into raw integers, starting right after the message number. The
 * constructor reads or skips every field in spec order, so each bit count must match the layout,
 * or all later fields shift. A message shorter than its fields throws IllegalStateException from
 * the reader, which RTCMParser reports through onException. 1022 reuses the same constructor with
 * the rotation-point flag set.
 */
package com.solravo.rtk.rtcm.bean;

import com.solravo.rtk.rtcm.RTCMBitReader;

/**
 * RTCM 1021, Helmert / Abridged Molodenski transformation parameters. Raw integer fields as RTCM
 * 10403 lays them out; the caller scales them.
 */
public class RTCM1021 {
    private final String targetName;
    private final int computationIndicator;
    private final int tx;
    private final int ty;
    private final int tz;
    private final int rx;
    private final int ry;
    private final int rz;
    private final int scale;
    private final int targetA;
    private final int targetB;
    /**
     * Rotation point (DF163-DF165), only present in RTCM 1022.
     */
    protected long px;
    protected long py;
    protected long pz;

    /**
     * Reads the fields that follow the message number.
     */
    public RTCM1021(RTCMBitReader reader) {
        this(reader, false);
    }

    protected RTCM1021(RTCMBitReader reader, boolean hasRotationPoint) {
        // DF143 is a character count, and the name is skipped as count * 8 bits: 5 characters skip
        // 40 bits.
        reader.skip(reader.readUnsigned(5) * 8);                        // DF143, DF144 source name
        targetName = reader.readString((int) reader.readUnsigned(5));   // DF145, DF146
        reader.skip(8 + 10 + 5);          // DF147 system id, DF148 utilized messages, DF149 plate number
        computationIndicator = (int) reader.readUnsigned(4);           // DF150
        reader.skip(2 + 19 + 20 + 14 + 14);  // DF151 height indicator, DF152-DF155 area of validity
        // In mm: a raw value of -1500 means -1.5 m. 23 signed bits allow about ±4194 m.
        tx = (int) reader.readSigned(23);                               // DF156-DF158, 0.001 m
        ty = (int) reader.readSigned(23);
        tz = (int) reader.readSigned(23);
        // A 32-bit read fits an int exactly, so the cast keeps the sign.
        rx = (int) reader.readSigned(32);                               // DF159-DF161, 0.00002"
        ry = (int) reader.readSigned(32);
        rz = (int) reader.readSigned(32);
        scale = (int) reader.readSigned(25);                            // DF162, 0.00001 ppm
        // The rotation point sits between the scale and the ellipsoid fields; reading it anywhere
        // else would shift targetA and targetB.
        if (hasRotationPoint) {
            px = reader.readSigned(35);                                 // DF163-DF165, 0.001 m
            py = reader.readSigned(35);
            pz = reader.readSigned(35);
        }
        reader.skip(24 + 25);                           // DF166, DF167 source ellipsoid axes
        // Example: a raw 8 137 000 gives 6 370 000 + 8137.000 = 6 378 137 m.
        targetA = (int) reader.readUnsigned(24);        // DF168, 0.001 m above 6 370 000 m
        targetB = (int) reader.readUnsigned(25);        // DF169, 0.001 m above 6 350 000 m
    }

    public String getTargetName() {
        return targetName;
    }

    public int getComputationIndicator() {
        return computationIndicator;
    }

    public int getTx() {
        return tx;
    }

    public int getTy() {
        return ty;
    }

    public int getTz() {
        return tz;
    }

    public int getRx() {
        return rx;
    }

    public int getRy() {
        return ry;
    }

    public int getRz() {
        return rz;
    }

    public int getScale() {
        return scale;
    }

    public int getTargetA() {
        return targetA;
    }

    public int getTargetB() {
        return targetB;
    }
}
