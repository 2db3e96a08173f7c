/*
 * Checks that LocationService turns one fix from the phone's LocationManager into the shared RTK
 * position. The test grants fine location, enables the GPS provider on the shadow manager,
 * registers itself on the default EventBus and creates the service. It then pushes one fix through
 * the shadow and idles the main looper so the callback runs. Finally it checks that exactly one
 * RtkUpdatePositionEvent was posted and that the GnssPosition singleton holds the fix's
 * coordinates, its accuracy as hrms, type 1 and its time read as UTC.
 */
package com.solravo.device.service.comm.localgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.solravo.rtk.event.RtkUpdatePositionEvent;
import com.solravo.rtk.model.GnssPosition;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The phone's own GPS as position source (job I3's service): a fix of the LocationManager
 * becomes the RTK layer's position.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private int positionEvents;

    @Subscribe
    public void onPosition(RtkUpdatePositionEvent event) {
        // Counted so the test can require exactly one post for the single simulated fix.
        positionEvents++;
    }

    @Test
    public void phoneFixBecomesTheCurrentPosition() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EventBus.getDefault().register(this);
        // The test only calls create and never starts the service, so the service must listen from
        // onCreate for the fix below to reach it.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.125);
        fix.setAltitude(12.5);
        fix.setAccuracy(4f);
        fix.setTime(1700000000000L);
        shadowOf(locationManager).simulateLocation(fix);
        // The location callback is delivered through the main looper, so nothing is posted until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The service is destroyed and the test unregistered before the asserts, so no listener
        // outlives this test. GnssPosition is a singleton and keeps the values afterwards.
        service.destroy();
        EventBus.getDefault().unregister(this);

        GnssPosition position = GnssPosition.getInstance();
        assertEquals(1, positionEvents);
        assertEquals(30.25, position.getWgs84Blh().getLatitude(), 0);
        assertEquals(120.125, position.getWgs84Blh().getLongitude(), 0);
        assertEquals(12.5, position.getWgs84Blh().getAltitude(), 0);
        assertEquals(1, position.getPosType());
        assertEquals(4.0, position.getHrms(), 0);
        // 1700000000 s is 22:13:20 UTC
        assertEquals(22, position.getUtcTime().getHour());
        assertTrue(position.validate);
    }
}
