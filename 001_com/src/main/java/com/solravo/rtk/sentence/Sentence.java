/*
 * Holds one received line as bytes and decodes it to text on demand.
 */
package com.solravo.rtk.sentence;

import java.nio.charset.StandardCharsets;

/**
 * One line the receiver sent besides its NMEA position output (command answers and logs),
 * without its line ending. Device matches it against the answer head of the current command.
 */
public class Sentence {
    private final byte[] originalBytes;

    public Sentence(byte[] originalBytes) {
        // Keeps the caller's array itself, not a copy.
        this.originalBytes = originalBytes;
    }

    public byte[] getOriginalBytes() {
        return originalBytes;
    }

    public String getOriginalString() {
        // ISO-8859-1 maps each byte to one char, so any bytes decode and string indices equal byte
        // offsets.
        return new String(originalBytes, StandardCharsets.ISO_8859_1);
    }
}
