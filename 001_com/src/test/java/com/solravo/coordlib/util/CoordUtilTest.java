/*
 * Checks CoordUtil's angle text conversions, decimal rounding, trailing-number extraction and
 * plane azimuth and distance against hand-worked values.
 */
package com.solravo.coordlib.util;

import com.solravo.coordlib.model.Coordinate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class CoordUtilTest {

    @Test
    public void dmsDoubleTextRoundTripsAndCarries() {
        // The text packs degrees, minutes and seconds as D.MMSSssss: 29 degrees, 22 minutes,
        // 22.341657 seconds, which the next assertion checks in degrees.
        double radian = CoordUtil.dmsStringToRadian("29.2222341657", false);
        assertEquals(29 + 22 / 60.0 + 22.341657 / 3600, Math.toDegrees(radian), 1e-12);
        // Written back with 8 decimals, the seconds 22.341657 keep four places, 22.3417, which
        // gives 29.22223417.
        assertEquals("29.22223417", CoordUtil.radianToDmsDoubleString(radian, 8, false));
        assertEquals("117.00000000", CoordUtil.radianToDmsDoubleString(Math.toRadians(117), 8, false));
        // -183 + 6 is -177 degrees, so the minus sign goes in front of the whole angle.
        assertEquals("-177.00000000", CoordUtil.radianToDmsDoubleString(Math.toRadians(-183 + 6), 8, false));
        // 59.99999" rounds up into the next minute and degree, never to 60".
        assertEquals("30.000000", CoordUtil.radianToDmsDoubleString(Math.toRadians(29 + 59 / 60.0 + 59.99999 / 3600), 6, false));
        // -0.3000 is minus 0 degrees 30 minutes 00 seconds, so the minus applies to the whole
        // value and gives -0.5 degrees.
        assertEquals(-Math.toRadians(0.5), CoordUtil.dmsStringToRadian("-0.3000", false), 1e-15);
    }

    @Test
    public void badDmsTextThrowsNumberFormatException() {
        // The rejected inputs are a letter, an empty string, 60 minutes (29.6000) and 60 seconds
        // (29.0060).
        assertThrows(NumberFormatException.class, () -> CoordUtil.dmsStringToRadian("29.2a", false));
        assertThrows(NumberFormatException.class, () -> CoordUtil.dmsStringToRadian("", false));
        assertThrows(NumberFormatException.class, () -> CoordUtil.dmsStringToRadian("29.6000", false));
        assertThrows(NumberFormatException.class, () -> CoordUtil.dmsStringToRadian("29.0060", false));
    }

    @Test
    public void numberText() {
        assertEquals("433.925", CoordUtil.formatDouble2String(433.9249999, 3));
        // The double nearest 2.675 lies just below it, so expecting 2.68 shows the rounding works
        // on the decimal digits, not on the binary value.
        assertEquals("2.68", CoordUtil.formatDouble2String(2.675, 2));
        // Small values come out in plain notation with all 12 places, not as 1.0E-5.
        assertEquals("0.000010000000", CoordUtil.formatDouble2String(1e-5, 12));
        // The auto central meridian: 116.4 / 3 = 38.8 rounds to 39, so 117°.
        assertEquals(39, CoordUtil.formatDouble2Double(116.4 / 3, 0), 0);
        assertEquals("5678", CoordUtil.getLastNumberOfString("SN12-AB5678x"));
        assertEquals("", CoordUtil.getLastNumberOfString("ABC"));
    }

    @Test
    public void azimuthIsClockwiseFromNorthInZeroToTwoPi() {
        Coordinate station = new Coordinate(100, 100);
        // The second axis points east, so a point straight along it is at 90 degrees.
        assertEquals(Math.PI / 2, CoordUtil.calcAzimuth(station, new Coordinate(100, 200)), 1e-15);
        // For this point the north offset cos 350° is above zero and the east offset sin 350° is
        // below zero, which gives -10 degrees; the result brings that into [0, 2π) as 350 degrees.
        assertEquals(Math.toRadians(350), CoordUtil.calcAzimuth(station,
                new Coordinate(100 + Math.cos(Math.toRadians(350)), 100 + Math.sin(Math.toRadians(350)))), 1e-12);
        // Offsets of 3 and 4 make a 3-4-5 triangle.
        assertEquals(5, CoordUtil.getDistance2D(station, new Coordinate(103, 104)), 1e-12);
    }
}
