/*
 * Strips the leading marker byte and the checksum from an answer line to give its payload.
 */
package com.solravo.rtk.sentence;

import java.util.Arrays;

/**
 * An answer from a ZHD or Huace receiver. Its data is the line without the leading '$' or '#'
 * and without the checksum.
 */
public class ZhdHuaceMessage extends Sentence {
    private final byte[] data;

    public ZhdHuaceMessage(byte[] originalBytes) {
        super(originalBytes);
        int end = originalBytes.length;
        // Index 0 is never taken as the '*', so the first byte is always the one dropped.
        for (int i = originalBytes.length - 1; i > 0; i--) {
            if (originalBytes[i] == '*') {
                end = i;
                break;
            }
        }
        // Example: "$ABC*12" gives "ABC". A line without '*' loses only its first byte. Math.min
        // makes an empty line give an empty array.
        data = Arrays.copyOfRange(originalBytes, Math.min(1, end), end);
    }

    public byte[] getData() {
        return data;
    }
}
