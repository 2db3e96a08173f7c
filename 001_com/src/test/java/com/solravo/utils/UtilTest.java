package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * The angle and number text the survey, station-setup and point-correction screens write and read
 * back.
 */
public class UtilTest {

    private static double dms(double degrees, double minutes, double seconds) {
        return Math.toRadians(degrees + minutes / 60 + seconds / 3600);
    }

    @Test
    public void dmsDoubleTextIsWrittenAndReadBack() {
        assertEquals("29.222234", Util.radianToDmsDoubleString(dms(29, 22, 22.34), 6, false));
        assertEquals(dms(29, 22, 22.34), Util.dmsStringToRadian("29.222234", false), 1e-12);
        // 59.9999" rounds up into the next degree instead of giving 60 seconds.
        assertEquals("30.000000", Util.radianToDmsDoubleString(dms(29, 59, 59.9999), 6, false));
        assertEquals("-0.003000", Util.radianToDmsDoubleString(-dms(0, 0, 30), 6, false));
        assertEquals(-dms(0, 0, 30), Util.dmsStringToRadian("-0.0030", false), 1e-12);
        // The debug sample pairs and the stored TGO/four-parameter rotations use the number form.
        assertEquals(dms(29, 22, 22.341657), Util.dmsDoubleToRadian(29.2222341657), 1e-12);
        assertEquals(1.3, Util.radianToDmsDouble(Math.toRadians(1.5), false), 1e-12);
        assertThrows(NumberFormatException.class, () -> Util.dmsStringToRadian("29,2222", false));
    }

    @Test
    public void dmsDisplayTextCarriesRoundedSeconds() {
        assertEquals("123°04'05.6\"", Util.radianToDmsString(dms(123, 4, 5.6), 1));
        assertEquals("30°00'00.0\"", Util.radianToDmsString(dms(29, 59, 59.96), 1));
        assertEquals("-0°30'00\"", Util.radianToDmsString(-Math.toRadians(0.5), 0));
        assertEquals("0°00'00\"", Util.radianToDmsString(-1e-9, 0));
    }

    @Test
    public void autoDecimalsTextParsesBack() {
        assertEquals("1.5", Util.formatDouble2StringDotAuto(1.5));
        assertEquals("2", Util.formatDouble2StringDotAuto(2.0));
        assertEquals("3250655.9771", Util.formatDouble2StringDotAuto(3250655.977123));
        assertEquals("0", Util.formatDouble2StringDotAuto(-0.00001));
    }
}
