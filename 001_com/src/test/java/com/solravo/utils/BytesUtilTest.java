/*
 * Checks that BytesUtil.getByteIndexOf returns the first byte position of a header in a packet,
 * searching from a start index, and -1 when the header is absent.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Finding the current command's answer header in a received packet.
 */
public class BytesUtilTest {

    @Test
    public void findsHeaderFromTheGivenIndex() {
        byte[] packet = "$GPGGA,1*00\r\n$PSIC,OK*11\r\n".getBytes(StandardCharsets.US_ASCII);
        byte[] header = "$PSIC".getBytes(StandardCharsets.US_ASCII);
        // The first sentence is 13 bytes long, so the header starts at index 13.
        assertEquals(13, BytesUtil.getByteIndexOf(packet, header, 0));
        // A start index past the header's first byte misses it.
        assertEquals(-1, BytesUtil.getByteIndexOf(packet, header, 14));
        assertEquals(-1, BytesUtil.getByteIndexOf("$PSI".getBytes(StandardCharsets.US_ASCII), header, 0));
    }
}
