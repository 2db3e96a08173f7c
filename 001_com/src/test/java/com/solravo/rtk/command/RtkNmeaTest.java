/*
 * Feeds the receiver's NMEA sentences to RTK in arbitrary byte chunks and checks what ends up in
 * the GnssPosition and SatelliteData singletons. `nmea` builds a checksummed sentence and `feed`
 * cuts text into pieces of cycling sizes before passing each to `offerBuffer`. The test class is
 * registered on the default EventBus, so its counters record how many position and satellite
 * events each feed posts. The tests cover a full epoch, a sentence whose checksum no longer
 * matches, and a GGA written by `toGGA` that is read back.
 */
package com.solravo.rtk.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solravo.rtk.enums.SateSystemEnum;
import com.solravo.rtk.event.RtkUpdatePositionEvent;
import com.solravo.rtk.event.RtkUpdateSatelliteEvent;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.parser.nmea0183.SatInfo;
import com.solravo.rtk.parser.nmea0183.SatelliteData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The receiver's NMEA output reaches RTK the way the links hand it on: raw chunks cut anywhere.
 */
@RunWith(RobolectricTestRunner.class)
public class RtkNmeaTest {
    /**
     * Counted by the subscribers below. JUnit makes a new instance per test, so each test starts
     * at zero.
     */
    private int positionEvents;
    private int satelliteEvents;

    @Subscribe
    public void onPosition(RtkUpdatePositionEvent event) {
        positionEvents++;
    }

    @Subscribe
    public void onSatellites(RtkUpdateSatelliteEvent event) {
        satelliteEvents++;
    }

    @Before
    public void setUp() {
        // Registration lets the @Subscribe methods receive posts; unregistering in tearDown stops
        // this instance from counting later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A sentence with its checksum and line ending.
     */
    public static String nmea(String body) {
        int checksum = 0;
        for (char c : body.toCharArray()) {
            // XOR of every character between '$' and '*'; e.g. a body of "A" alone gives 0x41,
            // written "*41".
            checksum ^= c;
        }
        // `%02X` writes the checksum as two upper-case hex digits, followed by CR LF.
        return String.format("$%s*%02X\r\n", body, checksum);
    }

    /**
     * Hands the text to RTK in pieces of the given sizes, taken in turn.
     */
    static void feed(String text, int... sizes) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        int offset = 0;
        for (int i = 0; offset < bytes.length; i++) {
            // Sizes are reused in turn via `i % sizes.length`, and `Math.min` clips the last
            // piece. For example, sizes 1, 7 on 10 bytes give pieces of 1, 7, 1 and 1.
            int end = Math.min(bytes.length, offset + sizes[i % sizes.length]);
            RTK.getInstance().offerBuffer(Arrays.copyOfRange(bytes, offset, end));
            offset = end;
        }
    }

    @Test
    public void epochCutAnywhereGivesPositionAccuracyAndSatellites() {
        // The cycling sizes 1, 7, 3, 50, 2, 80, 13 cut through sentence bodies, checksums and line
        // endings alike.
        feed(nmea("GNGGA,023042.00,3150.7845,N,11711.9234,E,4,18,0.7,61.2,M,-3.5,M,1.0,0001")
                        + nmea("GNGSA,A,3,01,03,08,,,,,,,,,,1.4,0.7,1.2,1")
                        + nmea("GNGSA,A,3,65,,,,,,,,,,,,1.4,0.7,1.2,2")
                        + nmea("GPGSV,2,1,05,01,40,083,46,03,30,150,44,08,60,200,48,10,10,300,30")
                        + nmea("GPGSV,2,2,05,40,20,100,35")
                        + nmea("GLGSV,1,1,02,65,50,010,40,66,30,020,38,1")
                        + nmea("GLGSV,1,1,02,65,50,010,33,66,30,020,,3")
                        + nmea("GNGST,023042.00,0.5,0.02,0.01,45,0.012,0.009,0.025"),
                1, 7, 3, 50, 2, 80, 13);

        GnssPosition position = GnssPosition.getInstance();
        assertTrue(position.validate);
        assertEquals(4, position.getPosType());
        assertEquals(31 + 50.7845 / 60, position.getWgs84Blh().getLatitude(), 1e-12);
        assertEquals(117 + 11.9234 / 60, position.getWgs84Blh().getLongitude(), 1e-12);
        // GGA gives the height above the geoid: the ellipsoidal height adds the undulation.
        assertEquals(57.7, position.getWgs84Blh().getAltitude(), 1e-9);
        assertEquals(18, position.getSatSolutionNum());
        assertEquals(1.0, position.getDiffAge(), 0);
        assertEquals(1.4, position.getPdop(), 0);
        assertEquals(0.7, position.getHdop(), 0);
        assertEquals(1.2, position.getVdop(), 0);
        // Derived from the GST error fields: √(0.012² + 0.009²) = √0.000225 = 0.015.
        assertEquals(0.015, position.getHrms(), 1e-12);
        assertEquals(0.025, position.getVrms(), 0);
        // The whole epoch posts exactly one position update.
        assertEquals(1, positionEvents);

        List<SatInfo> satellites = SatelliteData.getInstance().getSatInfoArray();
        // Five GPS satellites plus GLONASS 65 and 66. The two GLGSV sentences for other signals
        // merge into the same entries instead of adding four.
        assertEquals(7, satellites.size());
        assertEquals(7, position.getSatTrackNum());
        SatInfo sbas = satellites.get(4);
        assertEquals(SateSystemEnum.SBAS, sbas.sateSystem);
        assertEquals(40, sbas.prn);
        // PRN 40 appears in GSV but in no GSA list of used satellites, so it is not locked; PRN 65
        // is listed in the second GSA, so it is.
        assertFalse(sbas.locked);
        SatInfo glonass = satellites.get(5);
        assertEquals(SateSystemEnum.GLONASS, glonass.sateSystem);
        assertEquals(65, glonass.prn);
        assertTrue(glonass.locked);
        assertEquals(50, glonass.elevation);
        assertEquals(10, glonass.azimuth);
        assertEquals(40, glonass.snrL1B1, 0);
        // The second GLGSV, for another signal, gives 65 an SNR of 33, stored as its L2 value,
        // while 40 from the first stays as L1.
        assertEquals(33, glonass.snrL2B2, 0);
        assertTrue(satellites.get(0).locked);
        // Three equals the number of complete GSV sets in the epoch: one two-part GPGSV and two
        // single GLGSV.
        assertEquals(3, satelliteEvents);
    }

    @Test
    public void sentenceWithWrongChecksumChangesNothing() {
        String good = nmea("GPGGA,023043.00,3150.0000,N,11700.0000,E,5,12,0.9,10.0,M,0.0,M,,");
        feed(good, 100);
        // Only the latitude digit changes, so the old checksum no longer matches and the sentence
        // is dropped. The latitude stays at 31°50' and only one event was posted.
        feed(good.replace("3150.0000", "3151.0000"), 100);

        assertEquals(31 + 50.0 / 60, GnssPosition.getInstance().getWgs84Blh().getLatitude(), 1e-12);
        assertEquals(5, GnssPosition.getInstance().getPosType());
        assertEquals(1, positionEvents);
    }

    @Test
    public void ggaOfTheFixReadsBackToTheSamePosition() {
        // South and west make both coordinates negative, and the 9-byte pieces split the sentence
        // mid-field.
        feed(nmea("GPGGA,120000.00,4807.0380,S,01131.0000,W,4,10,0.8,545.4,M,46.9,M,2.0,0012"), 9);
        String gga = GnssPosition.getInstance().toGGA();
        // `toGGA` gives no line ending, so one is added when feeding it back.
        assertFalse(gga.endsWith("\n"));

        // Moves the fix elsewhere first, so matching values afterwards can only come from parsing
        // the generated GGA.
        feed(nmea("GPGGA,120001.00,0000.0000,N,00000.0000,E,1,10,0.8,0.0,M,0.0,M,,"), 100);
        feed(gga + "\r\n", 5);

        GnssPosition position = GnssPosition.getInstance();
        assertEquals(-(48 + 7.038 / 60), position.getWgs84Blh().getLatitude(), 1e-9);
        assertEquals(-(11 + 31.0 / 60), position.getWgs84Blh().getLongitude(), 1e-9);
        // Height 545.4 plus separation 46.9 shows that both fields survive the round trip.
        assertEquals(545.4 + 46.9, position.getWgs84Blh().getAltitude(), 1e-9);
        assertEquals(4, position.getPosType());
        assertEquals(12, position.getUtcTime().getHour());
    }
}
