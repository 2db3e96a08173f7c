package com.solravo.device.service.ntrip_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.Device;
import com.solravo.rtk.gnss.Gnss;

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

    public static class CorrectionService extends BaseNtripSDKService {
        @Override
        public void sendGGA(String gga) {
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void rtcm1025SetsTheProjectionOfTheCurrentSystem() {
        CoordinateSystem current = new CoordinateSystem();
        List<CoordinateSystem> saved = new ArrayList<>();
        Device.init(null, listener -> listener.onCurrentCoordinateSystemChanged(current), saved::add);
        Gnss.getInstance().getNetwork().setUse102X(true);
        ServiceController<CorrectionService> controller = Robolectric.buildService(CorrectionService.class).create();
        byte[] frame = new byte[FRAME_1025.length];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) FRAME_1025[i];
        }

        controller.get().mRTCMParser.parseRTCM(Arrays.copyOf(frame, 12));
        controller.get().mRTCMParser.parseRTCM(Arrays.copyOfRange(frame, 12, frame.length));

        assertEquals(ProjectionEnum.TM, current.getProjection());
        assertEquals(0, current.baseLat, 0);
        assertEquals(10636363636L * 0.000000011, current.centLng, 0);
        assertEquals(0.99996, current.projScl, 1e-12);
        assertEquals(500000, current.falseE, 1e-9);
        assertTrue(current.useRtcm);
        assertEquals(1, saved.size());
        assertSame(current, saved.get(0));
        controller.destroy();
    }
}
