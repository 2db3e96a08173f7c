/*
 * Appends each chunk to a growing buffer, then scans it for frames. Each complete frame with a
 * matching CRC is decoded and reported through the listener, and the unfinished tail is moved to
 * the buffer start for the next call. All callbacks run inside parseRTCM on the caller's thread.
 * The buffer state is not synchronized, so one instance serves one stream.
 */
package com.solravo.rtk.rtcm;

import com.solravo.rtk.rtcm.bean.RTCM1005;
import com.solravo.rtk.rtcm.bean.RTCM1021;
import com.solravo.rtk.rtcm.bean.RTCM1022;
import com.solravo.rtk.rtcm.bean.RTCM1023;
import com.solravo.rtk.rtcm.bean.RTCM1024;
import com.solravo.rtk.rtcm.bean.RTCM1025;
import com.solravo.rtk.rtcm.bean.RTCM1026;
import com.solravo.rtk.rtcm.bean.RTCM1027;

import java.io.IOException;
import java.util.Arrays;

/**
 * Decodes RTCM 3 frames from a correction stream that arrives in chunks split anywhere. A frame is
 * the preamble 0xD3, 6 reserved bits, a 10-bit payload length, the payload (which starts with the
 * 12-bit message number) and a CRC-24Q over header and payload. Bytes before a preamble are
 * skipped; after a CRC mismatch the search resumes at the byte after that preamble.
 */
public class RTCMParser {
    private static final int PREAMBLE = 0xD3;
    private static final int HEADER_LENGTH = 3;
    private static final int CRC_LENGTH = 3;

    private final RTCMParserListener listener;
    /**
     * Grows to fit but never shrinks. One frame is at most 3 + 1023 + 3 = 1029 bytes.
     */
    private byte[] buffer = new byte[2048];
    private int count;

    public RTCMParser(RTCMParserListener listener) {
        this.listener = listener;
    }

    public void parseRTCM(byte[] data) {
        if (data == null)
            return;
        if (count + data.length > buffer.length)
            buffer = Arrays.copyOf(buffer, count + data.length);
        System.arraycopy(data, 0, buffer, count, data.length);
        count += data.length;

        int start = 0;
        while (true) {
            // Bytes skipped here are dropped by the compaction at the end.
            while (start < count && (buffer[start] & 0xFF) != PREAMBLE)
                start++;
            // The header's three bytes are needed before the length is known.
            if (count - start < HEADER_LENGTH)
                break;
            // The low two bits of byte 1 and all of byte 2 form the length; the six reserved bits
            // are ignored. Example: D3 00 13 gives 19, so the frame is 25 bytes.
            int payloadLength = ((buffer[start + 1] & 0x03) << 8) | (buffer[start + 2] & 0xFF);
            int frameLength = HEADER_LENGTH + payloadLength + CRC_LENGTH;
            // An incomplete frame stops the scan with start on its preamble, so the frame is kept
            // for the next chunk.
            if (count - start < frameLength)
                break;
            int crcOffset = start + HEADER_LENGTH + payloadLength;
            int crc = ((buffer[crcOffset] & 0xFF) << 16) | ((buffer[crcOffset + 1] & 0xFF) << 8)
                    | (buffer[crcOffset + 2] & 0xFF);
            if (crc24q(buffer, start, HEADER_LENGTH + payloadLength) != crc) {
                listener.onException(new IOException("RTCM frame failed CRC-24Q"));
                // Moving on by one byte lets a 0xD3 inside the rejected bytes start the real
                // frame.
                start++;
                continue;
            }
            // The reader works on the buffer directly. This is possible because decoding ends
            // before the buffer is compacted.
            decode(new RTCMBitReader(buffer, start + HEADER_LENGTH, payloadLength));
            start += frameLength;
        }
        // keep the unfinished frame for the next chunk
        System.arraycopy(buffer, start, buffer, 0, count - start);
        count -= start;
    }

    /**
     * The reader starts at the payload's first bit. Exceptions from bean constructors and from
     * listener callbacks both go to onException, and scanning continues with the next frame.
     */
    private void decode(RTCMBitReader reader) {
        try {
            int messageNumber = (int) reader.readUnsigned(12);
            listener.onRTCMMessageNumber(messageNumber);
            switch (messageNumber) {
                case 1005: listener.onRTCM1005(new RTCM1005()); break;
                case 1021: listener.onRTCM1021(new RTCM1021(reader)); break;
                case 1022: listener.onRTCM1022(new RTCM1022(reader)); break;
                case 1023: listener.onRTCM1023(new RTCM1023(reader)); break;
                case 1024: listener.onRTCM1024(new RTCM1024(reader)); break;
                case 1025: listener.onRTCM1025(new RTCM1025(reader)); break;
                case 1026: listener.onRTCM1026(new RTCM1026()); break;
                case 1027: listener.onRTCM1027(new RTCM1027()); break;
                default: break;
            }
        } catch (RuntimeException e) {
            listener.onException(e);
        }
    }

    /**
     * CRC-24Q (polynomial 0x1864CFB, initial value 0) as RTCM 3 frames carry it.
     */
    static int crc24q(byte[] data, int offset, int length) {
        // Bytes enter at bit 16 and are shifted MSB first. After each shift, bit 24 set means XOR
        // with the polynomial, whose top bit clears it. Empty input gives 0.
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 16;
            for (int bit = 0; bit < 8; bit++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0)
                    crc ^= 0x1864CFB;
            }
        }
        return crc & 0xFFFFFF;
    }
}
