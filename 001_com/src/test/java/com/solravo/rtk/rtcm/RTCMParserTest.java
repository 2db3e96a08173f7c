/*
 * Builds RTCM 3 frames bit by bit with Bits, joins them into one byte stream and feeds it to an
 * RTCMParser in small chunks, so frames straddle chunk boundaries. A listener records every
 * reported message number, decoded message object and exception in arrival order, and the tests
 * compare those lists with the values that were written. Bits checksums its frames with
 * RTCMParser.crc24q itself, so a published sample 1005 frame is appended as an independent check
 * of the CRC and of resynchronising after bad input.
 */
package com.solravo.rtk.rtcm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solravo.rtk.rtcm.bean.RTCM1005;
import com.solravo.rtk.rtcm.bean.RTCM1021;
import com.solravo.rtk.rtcm.bean.RTCM1022;
import com.solravo.rtk.rtcm.bean.RTCM1023;
import com.solravo.rtk.rtcm.bean.RTCM1024;
import com.solravo.rtk.rtcm.bean.RTCM1025;
import com.solravo.rtk.rtcm.bean.RTCM1026;
import com.solravo.rtk.rtcm.bean.RTCM1027;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RTCMParserTest {
    /** RTCM 10403's sample 1005 frame: checks the CRC-24Q against bytes not made by this code. */
    private static final int[] SAMPLE_1005 = {0xD3, 0x00, 0x13, 0x3E, 0xD7, 0xD3, 0x02, 0x02, 0x98, 0x0E,
            0xDE, 0xEF, 0x34, 0xB4, 0xBD, 0x62, 0xAC, 0x09, 0x41, 0x98, 0x6F, 0x33, 0x36, 0x0B, 0x98};

    /** Writes big-endian bit fields and wraps them in an RTCM 3 frame. */
    public static class Bits {
        /**
         * Holds one '0' or '1' character per bit, most significant first; frame() pads and packs
         * it.
         */
        private final StringBuilder bits = new StringBuilder();

        /**
         * Appends the low width bits of value, highest first; the arithmetic shift fills with sign
         * bits, so negatives come out in two's complement, e.g. put(-9, 23) ends in ...11110111.
         * Bits above width are silently dropped.
         */
        public Bits put(long value, int width) {
            for (int i = width - 1; i >= 0; i--)
                bits.append((value >> i & 1) == 1 ? '1' : '0');
            return this;
        }

        /**
         * The 5-bit length field holds at most 31, so longer strings are out of range.
         */
        public Bits text(String s) {
            put(s.length(), 5);
            // put(b, 8) keeps only the low 8 bits, so characters above 127, whose byte is
            // negative, still come out as their unsigned code.
            for (byte b : s.getBytes(StandardCharsets.ISO_8859_1))
                put(b, 8);
            return this;
        }

        public byte[] frame() {
            // Zero-pads to a whole byte, e.g. 21 bits become 24 and give a length of 3.
            while (bits.length() % 8 != 0)
                bits.append('0');
            int length = bits.length() / 8;
            // Three header bytes, the payload, then three CRC bytes.
            byte[] frame = new byte[length + 6];
            frame[0] = (byte) 0xD3;
            // These two bytes carry the 10-bit length; the 6 bits above it stay zero only while
            // length is below 1024.
            frame[1] = (byte) (length >> 8);
            frame[2] = (byte) length;
            for (int i = 0; i < length; i++)
                frame[3 + i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
            // The CRC covers the header and payload, length + 3 bytes, and is stored big-endian in
            // the last three bytes.
            int crc = RTCMParser.crc24q(frame, 0, length + 3);
            frame[length + 3] = (byte) (crc >> 16);
            frame[length + 4] = (byte) (crc >> 8);
            frame[length + 5] = (byte) crc;
            return frame;
        }
    }

    /**
     * JUnit builds a fresh instance for each test method, so these lists start empty every time.
     */
    private final List<Integer> numbers = new ArrayList<>();
    private final List<Object> messages = new ArrayList<>();
    private final List<Exception> exceptions = new ArrayList<>();
    /**
     * Every decoded frame reports its number through onRTCMMessageNumber first; only the types
     * overridden here land in messages.
     */
    private final RTCMParser parser = new RTCMParser(new RTCMParserListener() {
        @Override public void onRTCMMessageNumber(int messageNumber) { numbers.add(messageNumber); }
        @Override public void onRTCM1005(RTCM1005 rtcm1005) { messages.add(rtcm1005); }
        @Override public void onRTCM1021(RTCM1021 rtcm1021) { messages.add(rtcm1021); }
        @Override public void onRTCM1022(RTCM1022 rtcm1022) { messages.add(rtcm1022); }
        @Override public void onRTCM1023(RTCM1023 rtcm1023) { messages.add(rtcm1023); }
        @Override public void onRTCM1024(RTCM1024 rtcm1024) { messages.add(rtcm1024); }
        @Override public void onRTCM1025(RTCM1025 rtcm1025) { messages.add(rtcm1025); }
        @Override public void onRTCM1026(RTCM1026 rtcm1026) { messages.add(rtcm1026); }
        @Override public void onRTCM1027(RTCM1027 rtcm1027) { messages.add(rtcm1027); }
        @Override public void onException(Exception e) { exceptions.add(e); }
    });

    /** 1021/1022 share the Helmert fields; 1022 adds the rotation point before the ellipsoid axes. */
    public static Bits helmert(int number, boolean rotationPoint) {
        // After the 12-bit number and the two names, the first test reads the 23-bit triple back
        // as Tx, Ty, Tz, the 32-bit triple as Rx, Ry, Rz and the 25-bit value as the scale.
        Bits bits = new Bits().put(number, 12).text("WGS84").text("CGCS2000")
                .put(1, 8).put(0, 10).put(0, 5).put(1, 4).put(0, 2)
                .put(100, 19).put(200, 20).put(10, 14).put(10, 14)
                .put(-1234, 23).put(5678, 23).put(-9, 23)
                .put(-50000, 32).put(60000, 32).put(7, 32).put(-300, 25);
        if (rotationPoint)
            bits.put(-4_000_000_000L, 35).put(5_000_000_000L, 35).put(-1, 35);
        // Both ellipsoid pairs get a = 8137000 and b = 6752314, which the first test reads back as
        // the target axes.
        return bits.put(8137000, 24).put(6752314, 25).put(8137000, 24).put(6752314, 25).put(0, 3).put(0, 3);
    }

    /**
     * head and widths must have the same length, with widths giving the bit count of each header
     * field for the message type being built.
     */
    public static Bits grid(int number, int[] head, int[] widths, int residualWidth) {
        // The two 1-bit fields after the 8-bit field come back in 1023 as horizontal shift
        // indicator 1 and vertical 0.
        Bits bits = new Bits().put(number, 12).put(0, 8).put(1, 1).put(0, 1);
        for (int i = 0; i < head.length; i++)
            bits.put(head[i], widths[i]);
        // Residuals alternate sign, even i as +i and odd i as -i, so each value shows its
        // position: with rows of three, [15][1] is index 46 giving 46 and [15][2] is index 47
        // giving -47.
        for (int i = 0; i < 48; i++)
            bits.put(i % 2 == 0 ? i : -i, residualWidth);
        return bits.put(0, 10);
    }

    private void feed(byte[] stream, int chunk) {
        // The last chunk may be short, e.g. 25 bytes in sevens gives 7, 7, 7, 4.
        for (int i = 0; i < stream.length; i += chunk)
            parser.parseRTCM(Arrays.copyOfRange(stream, i, Math.min(stream.length, i + chunk)));
    }

    @Test
    public void decodesCoordinateSystemMessagesSplitAcrossChunks() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(new byte[]{0x01, 0x02});  // noise before the first preamble
        stream.write(helmert(1021, false).frame());
        stream.write(helmert(1022, true).frame());
        // 1023 and 1024 differ only in the widths of their header fields; both use 9-bit
        // residuals.
        stream.write(grid(1023, new int[]{-7200, 7200, 100, 200, -3, 4, -500},
                new int[]{21, 22, 12, 12, 8, 8, 15}, 9).frame());
        stream.write(grid(1024, new int[]{-150, 300, 10, 20, -1, 2, -3},
                new int[]{25, 26, 12, 12, 10, 10, 10}, 9).frame());
        // After the number come an 8-bit and a 6-bit field, then five signed fields of 30 to 36
        // bits, read back as origin latitude and longitude, scale factor, false easting and false
        // northing.
        stream.write(new Bits().put(1025, 12).put(0, 8).put(1, 6).put(-909090909L, 34)
                .put(10_909_090_909L, 35).put(696000000, 30).put(500_000_000L, 36).put(-1_000_000L, 35).frame());
        // Appended last, so it is parsed after the locally built frames and checks the CRC on
        // bytes made elsewhere.
        for (int b : SAMPLE_1005)
            stream.write(b);
        // Seven-byte chunks cut headers, payloads and CRCs across calls, so the parser has to keep
        // partial frames between calls.
        feed(stream.toByteArray(), 7);

        // The order matches the stream, which shows that the two leading bytes were skipped and
        // every CRC matched.
        assertEquals(Arrays.asList(1021, 1022, 1023, 1024, 1025, 1005), numbers);
        assertTrue(exceptions.isEmpty());
        RTCM1021 m1021 = (RTCM1021) messages.get(0);
        assertEquals("CGCS2000", m1021.getTargetName());
        assertEquals(1, m1021.getComputationIndicator());
        assertArrayEquals(new int[]{-1234, 5678, -9, -50000, 60000, 7, -300, 8137000, 6752314},
                new int[]{m1021.getTx(), m1021.getTy(), m1021.getTz(), m1021.getRx(), m1021.getRy(),
                        m1021.getRz(), m1021.getScale(), m1021.getTargetA(), m1021.getTargetB()});
        RTCM1022 m1022 = (RTCM1022) messages.get(1);
        assertArrayEquals(new long[]{-4_000_000_000L, 5_000_000_000L, -1, 8137000, 6752314},
                new long[]{m1022.getPx(), m1022.getPy(), m1022.getPz(), m1022.getTargetA(), m1022.getTargetB()});
        RTCM1023 m1023 = (RTCM1023) messages.get(2);
        assertArrayEquals(new int[]{1, 0, -7200, 7200, 100, 200, -3, 4, -500},
                new int[]{m1023.getHorizontalShiftIndicator(), m1023.getVerticalShiftIndicator(),
                        m1023.getLatitudeOfOriginOfGrids(), m1023.getLongitudeOfOriginOfGrids(),
                        m1023.getNSGridAreaExtension(), m1023.getEWGridAreaExtension(), m1023.getMeanLatitudeOffset(),
                        m1023.getMeanLongitudeOffset(), m1023.getMeanHeightOffset()});
        assertArrayEquals(new int[]{46, -47, 0}, new int[]{m1023.getResidualArray()[15][1],
                m1023.getResidualArray()[15][2], m1023.getResidualArray()[0][0]});
        RTCM1024 m1024 = (RTCM1024) messages.get(3);
        // -47 at [15][2] shows that 1024 keeps the same residual layout as 1023.
        assertArrayEquals(new int[]{-150, 300, 10, 20, -1, 2, -3, -47},
                new int[]{m1024.getNorthingOfOrigin(), m1024.getEastingOfOrigin(), m1024.getNSGridAreaExtension(),
                        m1024.getEWGridAreaExtension(), m1024.getMeanLocalNorthingOffset(),
                        m1024.getMeanLocalEastingOffset(), m1024.getMeanLocalHeightOffset(),
                        m1024.getResidualArray()[15][2]});
        RTCM1025 m1025 = (RTCM1025) messages.get(4);
        assertArrayEquals(new long[]{-909090909L, 10_909_090_909L, 696000000, 500_000_000L, -1_000_000L},
                new long[]{m1025.getLatitudeOfNaturalOrigin(), m1025.getLongitudeOfNaturalOrigin(),
                        m1025.getScaleFactorAtNaturalOrigin(), m1025.getFalseEasting(), m1025.getFalseNorthing()});
        assertTrue(messages.get(5) instanceof RTCM1005);
    }

    @Test
    public void badCrcIsReportedAndTheNextFrameStillDecodes() throws Exception {
        // 12 + 188 = 200 bits, a 25-byte payload, the same size as the first test's 1025 (196 bits
        // padded to 200).
        byte[] bad = new Bits().put(1025, 12).put(0, 188).frame();
        // A single flipped CRC bit must reject the whole frame, so 1025 is never reported as a
        // number.
        bad[bad.length - 1] ^= 0x01;
        // Only 32 bits, too short for a 1021: its number is reported, then decoding fails, giving
        // an exception and no message.
        byte[] truncated = new Bits().put(1021, 12).put(0, 20).frame();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(bad);
        stream.write(truncated);
        for (int b : SAMPLE_1005)
            stream.write(b);
        // Five-byte chunks split the frames at offsets other than those in the first test.
        feed(stream.toByteArray(), 5);

        // One exception for the bad CRC and one for the short 1021; the sample 1005 still decodes,
        // so the parser resynchronises after both.
        assertEquals(2, exceptions.size());
        assertEquals(Arrays.asList(1021, 1005), numbers);
        assertEquals(1, messages.size());
    }
}
