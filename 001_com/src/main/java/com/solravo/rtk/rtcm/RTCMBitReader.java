/*
 * Reads bit fields MSB first from a byte window, which starts at bit offset * 8. The position
 * advances with every read, so fields must be read in message order. A read or skip past the
 * window end throws IllegalStateException and leaves the position unchanged.
 */
package com.solravo.rtk.rtcm;

import java.nio.charset.StandardCharsets;

/**
 * Reads the big-endian bit fields of one RTCM 3 message payload (RTCM 10403 data types uintN, intN
 * in two's complement, char8).
 */
public class RTCMBitReader {
    private final byte[] data;
    /**
     * The end of the window in bits; it is a long, so (offset + length) * 8 cannot overflow an
     * int.
     */
    private final long limit;
    private long position;

    public RTCMBitReader(byte[] data, int offset, int length) {
        this.data = data;
        this.position = offset * 8L;
        this.limit = (offset + (long) length) * 8L;
    }

    public long readUnsigned(int bits) {
        if (position + bits > limit)
            throw new IllegalStateException("RTCM message shorter than its fields");
        long value = 0;
        for (int i = 0; i < bits; i++, position++) {
            // position >> 3 picks the byte and 7 - (position & 7) the bit from its top: position
            // 10 reads byte 1, shift 5.
            int bit = (data[(int) (position >> 3)] >> (7 - (int) (position & 7))) & 1;
            value = (value << 1) | bit;
        }
        return value;
    }

    public long readSigned(int bits) {
        long value = readUnsigned(bits);
        // Sign-extends from bit bits - 1. Example: a 23-bit 0x7FFFFF shifted left by 41, then
        // arithmetically right by 41, gives -1.
        return (value << (64 - bits)) >> (64 - bits);
    }

    public void skip(long bits) {
        if (position + bits > limit)
            throw new IllegalStateException("RTCM message shorter than its fields");
        position += bits;
    }

    /**
     * Reads count char8 (ISO 8859-1) characters.
     */
    public String readString(int count) {
        byte[] chars = new byte[count];
        for (int i = 0; i < count; i++)
            chars[i] = (byte) readUnsigned(8);
        return new String(chars, StandardCharsets.ISO_8859_1);
    }
}
