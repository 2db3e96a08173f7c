/*
 * Checks QxwzMessengerService against a fake server Messenger that the shadow package manager
 * resolves under the server's component and action. Every message the service sends lands in
 * received, and its replyTo becomes client, so serverSends can answer with bundles keyed by
 * "type". The first test follows the connect handshake, the status changes into Device, a position
 * into GnssPosition and a bus command out to the server. It also checks the ordered list of
 * commands the service sent, ending with the exit sent on destroy. The second test shows that
 * satellite lists are taken only when all of them have the same length.
 */
package com.solravo.device.service.comm.messenger;

import static com.solravo.device.LinkTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.blankj.utilcode.util.Utils;
import com.solravo.device.Device;
import com.solravo.device.LinkTestSupport.ConnectRecorder;
import com.solravo.rtk.event.RtkQxwzCmdEvent;
import com.solravo.rtk.event.RtkUpdateSatelliteEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.parser.nmea0183.SatelliteData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Job B5: the Qianxun receiver through the GnssServer app, which stands here as a Messenger bound
 * under the app's service action.
 */
@RunWith(RobolectricTestRunner.class)
public class QxwzMessengerServiceTest {
    /**
     * Its heard list is compared with the expected sequence of connection callbacks, for example
     * succeed then lost.
     */
    private final ConnectRecorder connection = new ConnectRecorder();
    /**
     * Data bundles of every message the service sent to the fake server, in arrival order, read by
     * receivedTypes.
     */
    private final List<Bundle> received = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    /**
     * Taken from the replyTo of the last message received, so serverSends only works after the
     * service has sent at least one message; the startup in setUp supplies it.
     */
    private Messenger client;
    private ServiceController<QxwzMessengerService> service;

    @Subscribe
    public void onSatellites(RtkUpdateSatelliteEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ComponentName server = new ComponentName("com.solravo.gnssserver", "com.solravo.gnssserver.QxwzMessengerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(server);
        // The filter makes the server's action resolve to the component added above; without both,
        // the service's bind would find no service.
        IntentFilter filter = new IntentFilter("com.solravo.gnssserver.QxwzMessengerService");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForService(server, filter);
        // The handler runs on the main looper, so messages from the service are only handled when
        // the test idles it.
        Messenger gnssServer = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.getData());
                client = msg.replyTo;
            }
        });
        // Any bind to the server component is answered with this Messenger's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(server, gnssServer.getBinder());
        // The name and MAC are sent in the service's first message, which the first test checks.
        Device.getInstance().deviceBlueName = "QX-R1";
        Device.getInstance().deviceMacAddress = "00:11:22:33:44:77";
        // Device is a singleton shared by all tests, so its connected flag is reset before each
        // one.
        Device.getInstance().setDeviceConnected(false);
        Device.getInstance().addDeviceConnectListener(connection);
        EventBus.getDefault().register(this);
        // The service is started and the looper idled so the bind completes and the first message
        // is already in received when a test begins.
        service = Robolectric.buildService(QxwzMessengerService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // EventBus and Device are process-wide, so this test and its recorder are removed to keep
        // them out of other tests.
        EventBus.getDefault().unregister(this);
        Device.getInstance().removeDeviceConnectListener(connection);
    }

    private void serverSends(Bundle bundle) throws RemoteException {
        Message message = Message.obtain(null, 2);
        message.setData(bundle);
        client.send(message);
        // The service handles the message on the main looper, so idling here makes its effects
        // visible before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bundle bundle(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return bundle;
    }

    private List<String> receivedTypes() {
        List<String> types = new ArrayList<>();
        for (Bundle bundle : received) {
            types.add(bundle.getString("type"));
        }
        return types;
    }

    @Test
    public void receiverConnectsReportsItsPositionAndTakesCommands() throws RemoteException {
        // The first message is the connect request, carrying the name and MAC set in setUp.
        assertEquals("QX-R1", received.get(0).getString("deviceBlueName"));
        assertEquals("00:11:22:33:44:77", received.get(0).getString("deviceMacAddress"));
        Bundle status = bundle("gnss_server_qxwz_device_connect_status_change");
        status.putString("status", "connected");
        serverSends(status);
        assertTrue(Device.getInstance().isDeviceConnected());
        assertEquals("Connected successfully", toast());

        // With tilt off and a 2.0 pole height, the altitude checked below is predictable: 43.0
        // equals 40 + 5 − 2.0.
        Gnss.getInstance().getDevice().setTiltOpen(false);
        Gnss.getInstance().getDevice().setPoleHeight(2.0);
        Bundle position = bundle("gnss_server_qx_position");
        position.putDouble("latitude", 31.5);
        position.putDouble("longitude", 117.25);
        position.putDouble("altitude", 40.0);
        position.putDouble("undulation", 5.0);
        position.putInt("solution", 4);
        // 2023-11-14 22:13:20 UTC, taken as UTC whatever the phone's zone
        position.putLong("utcTime", 1700000000000L);
        TimeZone zone = TimeZone.getDefault();
        // A default zone of +8 h would turn the 22 h UTC time into 06 h local, so the hour check
        // below proves the time is read as UTC. The zone is restored right after the send.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        serverSends(position);
        TimeZone.setDefault(zone);
        assertEquals(22, GnssPosition.getInstance().getUtcTime().getHour());
        assertEquals(31.5, GnssPosition.getInstance().getWgs84Blh().getLatitude(), 0);
        assertEquals(43.0, GnssPosition.getInstance().getWgs84Blh().getAltitude(), 1e-9);
        assertEquals(4, GnssPosition.getInstance().getPosType());

        // A command posted on the bus is passed on to the server under its own type; it appears
        // second in the list checked at the end.
        EventBus.getDefault().post(new RtkQxwzCmdEvent(bundle("gnss_server_qx_set_pole_height")));
        Device.getInstance().requestDisconnect();
        shadowOf(Looper.getMainLooper()).idle();
        status.putString("status", "disconnected");
        // The same status bundle is reused with status disconnected, which clears Device's
        // connected flag and makes the recorder hear lost.
        serverSends(status);
        assertFalse(Device.getInstance().isDeviceConnected());
        assertEquals(Arrays.asList("succeed", "lost"), connection.heard);
        // Destroying the service sends the final exit message, and idling delivers it before the
        // list is read.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("gnss_server_qx_connect_device", "gnss_server_qx_set_pole_height",
                "gnss_server_qx_disconnect_device", "exitGnssServer"), receivedTypes());
    }

    @Test
    public void satellitesAreTakenOnlyWhenEveryListHasOneEntryPerSatellite() throws RemoteException {
        // There are two satellites, but statusList below has only one entry, so the whole set is
        // dropped and no event is posted.
        Bundle satellites = bundle("gnss_server_qx_satellites");
        satellites.putIntArray("prnList", new int[]{3, 14});
        satellites.putIntArray("sateSysList", new int[]{1, 5});
        satellites.putFloatArray("azimuthList", new float[]{120, 240});
        satellites.putFloatArray("elevationList", new float[]{45, 30});
        satellites.putFloatArray("srn1List", new float[]{42, 38});
        satellites.putFloatArray("srn2List", new float[]{40, 36});
        satellites.putFloatArray("srn3List", new float[]{0, 35});
        satellites.putIntArray("statusList", new int[]{1});
        serverSends(satellites);
        assertTrue(events.isEmpty());

        // Once the status list also has two entries, one event follows and both satellites are
        // stored; status 0 leaves the second satellite unlocked.
        satellites.putIntArray("statusList", new int[]{1, 0});
        serverSends(satellites);
        assertEquals(1, events.size());
        assertEquals(2, SatelliteData.getInstance().getSatInfoArray().size());
        assertFalse(SatelliteData.getInstance().getSatInfoArray().get(1).locked);
        service.destroy();
    }
}
