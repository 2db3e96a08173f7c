/*
 * Exports a CoordinateSystem to key=value text and imports it back, checking that the copy is
 * complete and that malformed text yields null instead of a partial system.
 */
package com.solravo.coordlib.util;

import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.DeformRefLatEnum;
import com.solravo.coordlib.enums.EllipsoidEnum;
import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.BlhCoordinatePair;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateSystem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class CoordinateSystemUtilTest {

    @Test
    public void exportImportIsALosslessCopy() {
        CoordinateSystem cs = new CoordinateSystem();
        // The comma, line break, backslash and trailing space in the name test how the text
        // escapes values.
        cs.setName("Site, north\nblock \\ 2 ");
        cs.setEllipsoid(EllipsoidEnum.FROM_RTCM);
        cs.targetEllipsoidA = 6378245.000001;
        // Infinity and the semi-major axis with its many digits must survive the text exactly.
        cs.targetEllipsoidRf = Double.POSITIVE_INFINITY;
        cs.setProjection(ProjectionEnum.LAMBERT_CONFORMAL_CONIC);
        cs.deformRefLat = DeformRefLatEnum.CURRENT_LAT;
        cs.datum = DatumEnum.MOLODENSKI_BADEKAS;
        // 0.1 + 0.2 is 0.30000000000000004, so only a number written at full precision survives
        // the round trip.
        cs.sevenRx = 0.1 + 0.2;
        cs.utmZone = 50;
        cs.isSouth = true;
        cs.useRtcm = true;
        // Single cells set in both grid-shift tables must come back at the same indices.
        cs.gridShifts1023[15][2] = -0.123;
        cs.gridShifts1024[0][0] = 1e-17;
        cs.getPairs().add(new BlhCoordinatePair("P1, base", new Blh(29.1, 116.2, -65.3), new Coordinate(3250655.977, 507769.985, 49.082), true, false));

        String text = CoordinateSystemUtil.exportCoordSysString(cs);
        CoordinateSystem copy = CoordinateSystemUtil.importCoordSysString(text);

        // The import builds its own pair list instead of sharing the original's.
        assertNotSame(cs.getPairs(), copy.getPairs());
        // Exporting the copy to identical text is the check that nothing was lost.
        assertEquals(text, CoordinateSystemUtil.exportCoordSysString(copy));
        assertEquals(EllipsoidEnum.FROM_RTCM, copy.getEllipsoid());
        assertEquals("P1, base", copy.getPairs().get(0).getName());
        assertEquals(false, copy.getPairs().get(0).isUseV());
        // Pasted text may come with other line ends and surrounding space.
        assertEquals(text, CoordinateSystemUtil.exportCoordSysString(
                CoordinateSystemUtil.importCoordSysString("  " + text.replace("\n", "\r\n") + "\n")));
    }

    @Test
    public void unreadableTextGivesNoSystem() {
        assertEquals("", CoordinateSystemUtil.exportCoordSysString(null));
        assertNull(CoordinateSystemUtil.importCoordSysString("hello"));
        String text = CoordinateSystemUtil.exportCoordSysString(new CoordinateSystem());
        // A default export contains datum=NULL and centLng=0.0, so these replacements inject an
        // unknown enum name and a value that is not a number.
        assertNull(CoordinateSystemUtil.importCoordSysString(text.replace("datum=NULL", "datum=SIX")));
        assertNull(CoordinateSystemUtil.importCoordSysString(text.replace("centLng=0.0", "centLng=abc")));
        // A key the format does not know rejects the whole text.
        assertNull(CoordinateSystemUtil.importCoordSysString(text + "unknownKey=1\n"));
    }
}
