/*
 * Checks that coordinate-system parameters carried in the correction stream reach the current
 * coordinate system, and that they are saved only when they change. Device is initialised so that
 * any listener receives the `current` object and every save lands in `saved`. Each test then feeds
 * frames straight to the parser of a Robolectric-created service. The parser changes `current` in
 * place, so the assertions read its fields directly. The use-102X network flag decides whether the
 * frames are applied at all.
 */
package com.solravo.device.service.ntrip_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.EllipsoidEnum;
import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.Device;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.rtcm.RTCMParserTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Coordinate-system parameters in the correction stream (RTCM 1021-1025) reach the current system.
 */
@RunWith(RobolectricTestRunner.class)
public class Rtcm102xTest {
    /**
     * An RTCM 1025 frame: transverse Mercator, natural origin latitude 0 and longitude raw
     * 10636363636 (× 0.000000011°), scale raw 696000000 (0.99996), false easting 500000 m, false
     * northing 0.
     */
    private static final int[] FRAME_1025 = {0xD3, 0x00, 0x19, 0x40, 0x10, 0x00, 0x40, 0x00, 0x00, 0x00,
            0x04, 0xF3, 0xF4, 0x0E, 0xE9, 0x4B, 0xE0, 0xF0, 0x00, 0x0E, 0xE6, 0xB2, 0x80, 0x00, 0x00, 0x00,
            0x00, 0x00, 0xB4, 0x36, 0x0D};

    /**
     * Minimal concrete service that Robolectric can create. Sending GGA does nothing, and binding
     * returns null, so no client can bind to it.
     */
    public static class CorrectionService extends BaseNtripSDKService {
        @Override
        public void sendGGA(String gga) {
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * The one object reported as the current system. Parsed parameters are written into it, and
     * `assertSame` later shows that the saved entry is this same instance.
     */
    private final CoordinateSystem current = new CoordinateSystem();
    /**
     * Every system passed to the save callback, in order, so its size counts the saves.
     */
    private final List<CoordinateSystem> saved = new ArrayList<>();
    private ServiceController<CorrectionService> controller;

    @Before
    public void setUp() {
        // The lambda at once reports `current` to any listener asking for the current system, and
        // `saved::add` records each save.
        Device.init(null, listener -> listener.onCurrentCoordinateSystemChanged(current), saved::add);
        // Enabled for every test by default; the grid test turns it off to show that frames are
        // then ignored.
        Gnss.getInstance().getNetwork().setUse102X(true);
        // `create()` runs the service's creation, after which each test reaches its `mRTCMParser`
        // through `controller.get()`.
        controller = Robolectric.buildService(CorrectionService.class).create();
    }

    @After
    public void tearDown() {
        // Destroys the service so the next test gets a fresh one.
        controller.destroy();
    }

    @Test
    public void rtcm1025SetsTheProjectionOfTheCurrentSystem() {
        byte[] frame = new byte[FRAME_1025.length];
        for (int i = 0; i < frame.length; i++) {
            // The cast keeps only the low eight bits, so table values above 0x7F become negative
            // bytes, e.g. 0xD3 becomes -45.
            frame[i] = (byte) FRAME_1025[i];
        }

        // The frame is split after 12 bytes, so the parser must hold the partial frame and join it
        // to the rest. A single save after both calls shows it was handled once, when complete.
        controller.get().mRTCMParser.parseRTCM(Arrays.copyOf(frame, 12));
        controller.get().mRTCMParser.parseRTCM(Arrays.copyOfRange(frame, 12, frame.length));

        assertEquals(ProjectionEnum.TM, current.getProjection());
        assertEquals(0, current.baseLat, 0);
        // Compared with zero tolerance, so the parser must form the longitude as exactly this
        // product of raw value and scale.
        assertEquals(10636363636L * 0.000000011, current.centLng, 0);
        assertEquals(0.99996, current.projScl, 1e-12);
        assertEquals(500000, current.falseE, 1e-9);
        assertTrue(current.useRtcm);
        assertEquals(1, saved.size());
        assertSame(current, saved.get(0));
    }

    @Test
    public void rtcm1021And1022SetTheDatumAndOnlyAChangeIsSaved() {
        controller.get().mRTCMParser.parseRTCM(RTCMParserTest.helmert(1021, false).frame());

        assertEquals(DatumEnum.STRICT, current.datum);
        assertEquals("CGCS2000", current.targetEllipsoidName);
        assertEquals(EllipsoidEnum.FROM_RTCM, current.getEllipsoid());
        assertEquals(6378137.0, current.targetEllipsoidA, 1e-9);
        // The inverse flattening is derived from the two semi-axes as a / (a − b), about 298.257
        // here.
        assertEquals(6378137.0 / (6378137.0 - 6356752.314), current.targetEllipsoidRf, 1e-6);
        assertEquals(-1.234, current.sevenDx, 1e-12);
        assertEquals(-1.0, current.sevenRx, 1e-12);
        assertEquals(-0.003, current.sevenPpm, 1e-12);
        assertTrue(current.useRtcm);
        assertEquals(1, saved.size());

        // The same parameters again: nothing to save.
        controller.get().mRTCMParser.parseRTCM(RTCMParserTest.helmert(1021, false).frame());
        assertEquals(1, saved.size());

        // Frame 1022 adds a rotation point (px, py) and gives the Molodenski-Badekas datum.
        // Because its parameters differ from the last ones, it causes a second save.
        controller.get().mRTCMParser.parseRTCM(RTCMParserTest.helmert(1022, true).frame());
        assertEquals(DatumEnum.MOLODENSKI_BADEKAS, current.datum);
        assertEquals(-4_000_000, current.sevenPx, 1e-6);
        assertEquals(5_000_000, current.sevenPy, 1e-6);
        assertEquals(2, saved.size());
    }

    @Test
    public void rtcm1023And1024FillTheResidualGridsOnlyWhenEnabled() {
        byte[] frame1023 = RTCMParserTest.grid(1023, new int[]{-7200, 7200, 100, 200, -3, 4, -500},
                new int[]{21, 22, 12, 12, 8, 8, 15}, 9).frame();
        Gnss.getInstance().getNetwork().setUse102X(false);
        // With 102X use off, the 1023 frame leaves the grid origin at its default of 0 and saves
        // nothing.
        controller.get().mRTCMParser.parseRTCM(frame1023);
        assertEquals(0, current.latOriginOfGrids1023, 0);
        assertTrue(saved.isEmpty());

        Gnss.getInstance().getNetwork().setUse102X(true);
        controller.get().mRTCMParser.parseRTCM(frame1023);
        controller.get().mRTCMParser.parseRTCM(RTCMParserTest.grid(1024, new int[]{-150, 300, 10, 20, -1, 2, -3},
                new int[]{25, 26, 12, 12, 10, 10, 10}, 9).frame());

        assertTrue(current.horizontalShift1023);
        assertFalse(current.verticalShift1023);
        assertEquals(-1.0, current.latOriginOfGrids1023, 1e-12);
        // Worked value: -500 × 0.01 = -5 m mean height offset.
        assertEquals(-500 * 0.01, current.meanHeightOffset1023, 1e-12);
        assertEquals(-45 * 0.00003 / 3600, current.gridShifts1023[15][0], 1e-15);
        assertEquals(-0.047, current.gridShifts1023[15][2], 1e-12);
        assertEquals(-1500, current.northingOfOrigin1024, 1e-9);
        assertEquals(-0.03, current.meanHeightOffset1024, 1e-12);
        assertEquals(0.46, current.gridShifts1024[15][1], 1e-12);
        assertTrue(current.useRtcm);
        // One save for each grid frame; the earlier, disabled pass added none.
        assertEquals(2, saved.size());
    }
}
