/*
 * Tests the device and total-station managers on SetupStationInputActivity under Robolectric. Each
 * manager is built with the host screen and a listener, and events are fired through the Device
 * and TsListener singletons. The listener calls that arrive are collected in the shared heard
 * list, either by proxy recorders or by anonymous listeners. setUp only builds the controller, so
 * each test decides how far to drive the lifecycle. The measuring tests use TsPeer, which answers
 * numbered requests, and tearDown resets the singleton and static state that the tests change.
 */
package com.solravo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solravo.example.SurveyTsTest.idle;
import static com.solravo.example.SurveyTsTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.AppChannel;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.device.Device;
import com.solravo.device.service.comm.localgps.LocationService;
import com.solravo.device.ui.manager.Device2ConnectManager;
import com.solravo.device.ui.manager.DeviceConnectManager;
import com.solravo.device.ui.manager.DeviceGPSManager;
import com.solravo.device.ui.manager.DeviceRemindManager;
import com.solravo.device.ui.manager.DeviceRequestManager;
import com.solravo.device.ui.manager.TsAnglesRefreshManager;
import com.solravo.device.ui.manager.TsBatteryRefreshManager;
import com.solravo.device.ui.manager.TsChangeHrManager;
import com.solravo.device.ui.manager.TsMeasCoordinateManager;
import com.solravo.device.ui.manager.TsMeasSdAnglesCoordinateManager;
import com.solravo.device.ui.manager.TsMeasSdAnglesManager;
import com.solravo.device.ui.manager.TsSetupStationManager;
import com.solravo.totalstation.TsListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The managers on the example's station-input screen: listeners tied to its lifecycle, measuring,
 * and the phone's own GPS.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    /**
     * Shared log of listener calls, one "method firstArgument" entry each; tests clear it between
     * phases.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Null unless a test connects it; tearDown disconnects it only when set.
     */
    private TsPeer peer;
    private ActivityController<SetupStationInputActivity> controller;
    private SetupStationInputActivity host;

    @Before
    public void setUp() {
        // Built but not advanced, so tests can attach managers before or after the screen starts.
        controller = Robolectric.buildActivity(SetupStationInputActivity.class);
    }

    @After
    public void tearDown() {
        // A test may already have destroyed the activity, so destroy is only called when it is
        // still alive.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        if (peer != null) {
            peer.disconnect();
        }
        // The connection flag and custom channel are static state that tests change, so they are
        // reset for the next test.
        Device.getInstance().setDeviceConnected(false);
        AppChannel.customChannel = 0;
    }

    /** A listener of all the given kinds that writes down each call: "method firstArgument". */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<?>... kinds) {
        // One proxy implements every given interface and routes every call through this handler.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), kinds, (proxy, method, args) -> {
            // equals and hashCode answer by identity so the proxy can sit in listener collections
            // without logging these calls; returning null for their primitive results would throw
            // on unboxing.
            if (method.getName().equals("equals")) {
                return proxy == args[0];
            } else if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            // Only the first argument is kept, so onAnglesRefresh(1.5, 0) logs "onAnglesRefresh
            // 1.5", and a call without arguments logs just its name; null is returned, so recorded
            // methods must not return primitives.
            heard.add(method.getName() + (args == null ? "" : " " + args[0]));
            return null;
        });
    }

    @Test
    public void listenersHearWhileTheirScreenLives() {
        host = controller.setup().get();
        // A single recorder implements all eight listener kinds, so the same object is cast to
        // each manager's type.
        Object listener = recorder(Device.IDeviceConnectListener.class, Device.IDevice2ConnectListener.class,
                Device.IDeviceRequestListener.class, Device.IDeviceRemindListener.class, TsListener.AnglesRefreshListener.class,
                TsListener.BatteryRefreshListener.class, TsListener.ChangeHrListener.class, TsListener.TsSetupStationListener.class);
        new DeviceConnectManager(host, (Device.IDeviceConnectListener) listener);
        new Device2ConnectManager(host, (Device.IDevice2ConnectListener) listener);
        new DeviceRequestManager(host, (Device.IDeviceRequestListener) listener);
        new DeviceRemindManager(host, (Device.IDeviceRemindListener) listener);
        new TsAnglesRefreshManager(host, (TsListener.AnglesRefreshListener) listener);
        new TsBatteryRefreshManager(host, (TsListener.BatteryRefreshListener) listener);
        new TsChangeHrManager(host, (TsListener.ChangeHrListener) listener);
        new TsSetupStationManager(host, (TsListener.TsSetupStationListener) listener);
        // One trigger per manager, then idle so posted deliveries arrive. It runs once before and
        // once after destroy.
        Runnable events = () -> {
            Device.getInstance().onDeviceConnectSucceed();
            Device.getInstance().onDevice2ConnectLost();
            // The trigger and callback names differ, as the expected list shows: requestConnect
            // arrives as onDeviceRequestConnect.
            Device.getInstance().requestConnect();
            Device.getInstance().remindConnectDevice();
            TsListener.getInstance().onAnglesRefresh(1.5, 0);
            TsListener.getInstance().onBatteryRefresh(80);
            TsListener.getInstance().onChangeHrSuccess(1.6);
            TsListener.getInstance().onSetupStationSuccess();
            idle();
        };

        events.run();
        assertEquals(Arrays.asList("onDeviceConnectSucceed", "onDevice2ConnectLost", "onDeviceRequestConnect", "onRemindConnectDevice",
                "onAnglesRefresh 1.5", "onBatteryRefresh 80", "onChangeHrSuccess 1.6", "onSetupStationSuccess"), heard);
        heard.clear();
        // After the host is destroyed, the same events must reach no listener, so the managers
        // stop delivering with their screen.
        controller.destroy();
        events.run();
        assertEquals(Arrays.asList(), heard);
    }

    @Test
    public void measuringThroughTheManagerGivesTheCoordinate() {
        host = controller.setup().get();
        // Marking the device connected keeps the manager from reminding and failing before
        // anything is sent to the peer.
        Device.getInstance().setDeviceConnected(true);
        peer = TsPeer.connect();
        // Replies are queued per request number; from the second reply's fields 0, 0, π/2 and 12.5
        // the test expects X 12.5 and Y 0 within 1e-9.
        peer.reply(2008, "0").reply(2108, "0,0," + Math.PI / 2 + ",12.5");
        List<Coordinate> measured = new ArrayList<>();
        new TsMeasCoordinateManager(host, new TsListener.MeasCoordinateListener() {
            @Override
            public void onMeasCoordinateSuccess(Coordinate coordinate) {
                measured.add(coordinate);
            }

            @Override
            public void onMeasCoordinateFailed(String errorMsg, String oriRawData) {
                heard.add(errorMsg);
            }
        }).measureCoordinate();
        // Releases the queued replies; rpcs records the request order, which must be 2008 then
        // 2108.
        peer.answer();

        assertEquals(Arrays.asList(2008, 2108), peer.rpcs());
        assertEquals(12.5, measured.get(0).getX(), 1e-9);
        assertEquals(0, measured.get(0).getY(), 1e-9);
        assertEquals(Arrays.asList(), heard);
    }

    @Test
    public void measuringNeedsAConnectionAndOnChannels2000ALicence() {
        host = controller.setup().get();
        // The peer is connected but the device is not marked connected, so each of the three
        // measures logs a remind and then a no_instrument_connected failure, six entries in all.
        peer = TsPeer.connect();
        Object listener = recorder(TsListener.MeasCoordinateListener.class, TsListener.MeasSdAnglesListener.class,
                TsListener.MeasSdAnglesCoordinateListener.class, Device.IDeviceRemindListener.class);
        TsMeasCoordinateManager coordinate = new TsMeasCoordinateManager(host, (TsListener.MeasCoordinateListener) listener);
        TsMeasSdAnglesManager sdAngles = new TsMeasSdAnglesManager(host, (TsListener.MeasSdAnglesListener) listener);
        TsMeasSdAnglesCoordinateManager both = new TsMeasSdAnglesCoordinateManager(host, (TsListener.MeasSdAnglesCoordinateListener) listener);
        new DeviceRemindManager(host, (Device.IDeviceRemindListener) listener);
        Runnable measureAll = () -> {
            coordinate.measureCoordinate();
            sdAngles.measureSdAngles();
            both.measureSdAnglesCoordinate();
            idle();
        };

        measureAll.run();
        String none = host.getString(R.string.no_instrument_connected);
        assertEquals(Arrays.asList("onRemindConnectDevice", "onMeasCoordinateFailed " + none, "onRemindConnectDevice",
                "onMeasSdAnglesFailed " + none, "onRemindConnectDevice", "onMeasSdAnglesCoordinateFailed " + none), heard);
        // the screen itself hears the failure too
        assertEquals(none, toast());

        heard.clear();
        Device.getInstance().setDeviceConnected(true);
        // Once connected, channel 2000 fails all three without reminding, and the empty request
        // list shows that neither round sent anything to the instrument.
        AppChannel.customChannel = 2000;
        measureAll.run();
        String unlicensed = host.getString(R.string.not_licensed);
        assertEquals(Arrays.asList("onMeasCoordinateFailed " + unlicensed, "onMeasSdAnglesFailed " + unlicensed,
                "onMeasSdAnglesCoordinateFailed " + unlicensed), heard);
        assertEquals(Arrays.asList(), peer.requests);
    }

    /**
     * The GPS manager is attached before start and resume so it follows those lifecycle calls;
     * provider state is set only after the screen is visible.
     */
    private void openWithGps(boolean gpsOn) {
        host = controller.create().get();
        new DeviceGPSManager(host);
        controller.start().resume().visible();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
    }

    /**
     * Drains the queue of started or stopped service intents and returns the last class name, or
     * null when none are queued; the intents are consumed.
     */
    private static String lastService(boolean started) {
        String last = null;
        for (Intent intent; (intent = started ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            last = intent.getComponent().getClassName();
        }
        return last;
    }

    @Test
    public void phoneGpsStartsAndStopsTheLocationService() {
        // With the permission granted and GPS on, startLocation goes straight to starting
        // LocationService, and stopLocation stops it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openWithGps(true);
        Device.getInstance().startLocation();
        idle();
        assertEquals(LocationService.class.getName(), lastService(true));
        Device.getInstance().stopLocation();
        idle();
        assertEquals(LocationService.class.getName(), lastService(false));
    }

    @Test
    public void phoneGpsNeedsGpsOnAndTheLocationPermission() {
        // GPS is off and no permission is granted, so the first attempt opens the location
        // settings for a result, and a cancelled result gives a toast.
        openWithGps(false);
        Device.getInstance().startLocation();
        idle();
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("请开启GPS定位", toast());

        LocationManager location = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS now on, the second attempt reaches the permission check and shows the
        // location_permission dialog, whose positive button requests the permission.
        Device.getInstance().startLocation();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.location_permission), dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // denied, and the system will not ask again
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The denial goes back with the request's own code so the host matches it to its request;
        // the result is a toast and the app details settings screen.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        assertEquals("请手动授予定位权限，否则无法启动定位服务", toast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).getNextStartedActivityForResult().intent.getAction());
    }
}
