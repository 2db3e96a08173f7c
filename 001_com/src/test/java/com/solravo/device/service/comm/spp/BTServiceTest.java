/*
 * Tests BTService over Robolectric's Bluetooth shadows. setUp enables the shadow adapter, names
 * the remote device and takes the RFCOMM socket it hands out. Station replies are written into
 * that socket's input feeder, and what the service wrote is read from its output sink. Device is
 * set up as a GeoCOM total station at that MAC before the service starts. The tests cover
 * connecting, a laser switch round trip, raw bytes passing through, loss when the input closes,
 * and a connect after requestDisconnect2. They also cover the refusals with no link, a closed
 * socket, Bluetooth off and Bluetooth unsupported.
 */
package com.solravo.device.service.comm.spp;

import static com.solravo.device.LinkTestSupport.await;
import static com.solravo.device.LinkTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.solravo.device.Device;
import com.solravo.device.LinkTestSupport.ConnectRecorder;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.enums.TotalStationEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job B1 (with A3/A4): a GeoCOM total station over SPP, its RFCOMM socket fed and read through
 * Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BTServiceTest {
    /**
     * Used for both the shadow device and Device.deviceMacAddress, so the service connects to the
     * socket taken in setUp.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private final ConnectRecorder connection = new ConnectRecorder();
    private ServiceController<BTService> service;
    private BluetoothSocket link;
    private ShadowBluetoothSocket socket;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // This name appears in the success toast checked in the first test.
        shadowOf(adapter.getRemoteDevice(MAC)).setName("TS01");
        // the shadow device hands out one socket, whatever the UUID
        link = adapter.getRemoteDevice(MAC).createRfcommSocketToServiceRecord(UUID.randomUUID());
        socket = shadowOf(link);
        TsConfig.getInstance().lastTsType = TotalStationEnum.TOTAL_STATION_LEICA_GEOCOM;
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
        Device.getInstance().deviceMacAddress = MAC;
        // Device is a shared singleton, so its connected flag is reset before each test.
        Device.getInstance().setDeviceConnected(false);
        Device.getInstance().addDeviceConnectListener(connection);
        service = Robolectric.buildService(BTService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws IOException {
        // The service is destroyed and the recorder removed, so neither carries over to the next
        // test.
        service.destroy();
        Device.getInstance().removeDeviceConnectListener(connection);
        // ends the link's reading thread
        socket.getInputStreamFeeder().close();
    }

    private static String written(InputStream sink) throws IOException {
        // Idling first lets writes queued on the main looper reach the sink. The read must then
        // return exactly the available() count, and the bytes are decoded as ASCII.
        shadowOf(Looper.getMainLooper()).idle();
        byte[] bytes = new byte[sink.available()];
        assertEquals(bytes.length, sink.read(bytes, 0, bytes.length));
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    @Test
    public void totalStationAnswersOverTheLinkUntilTheLinkIsLost() throws IOException {
        Device.getInstance().requestConnect();
        await(() -> connection.heard.contains("succeed"));
        assertTrue(Device.getInstance().isDeviceConnected());
        assertEquals("Connected to TS01", toast());

        boolean laserOn = !TsConfig.getInstance().isLaserOn();
        TotalStation.getInstance().requestSwitchLaser(laserOn);
        // The request must end in 1 when switching on and 0 when switching off, followed by CR LF,
        // because the sink holds the raw bytes.
        Matcher request = Pattern.compile("%R1Q,1004,(\\d):" + (laserOn ? 1 : 0) + "\r\n").matcher(written(socket.getOutputStreamSink()));
        assertTrue(request.matches());
        // The reply echoes the request's digit; for example, %R1Q,1004,2:1 gets %R1P,0,2:0.
        socket.getInputStreamFeeder().write(("%R1P,0," + request.group(1) + ":0\r\n").getBytes(StandardCharsets.US_ASCII));
        await(() -> TsConfig.getInstance().isLaserOn() == laserOn);

        // Raw bytes pass through unchanged. 0x02 and 0x41 survive the ASCII round trip in written
        // because both are below 0x80.
        Device.getInstance().sendBytes2Device(new byte[]{0x02, 0x41});
        assertTrue(Arrays.equals(new byte[]{0x02, 0x41}, written(socket.getOutputStreamSink()).getBytes(StandardCharsets.US_ASCII)));

        // Closing the feeder ends the input stream, which the service treats as the link being
        // lost.
        socket.getInputStreamFeeder().close();
        await(() -> !Device.getInstance().isDeviceConnected());
        // The lost callback is waited for separately because it can arrive after the connected
        // flag has already dropped.
        await(() -> connection.heard.size() == 2);
        assertEquals(Arrays.asList("succeed", "lost"), connection.heard);
    }

    @Test
    public void aSecondDeviceRequestLeavesTheNextConnectToTheFirst() {
        // A disconnect for the second device comes first; the following connect must still reach
        // this device.
        Device.getInstance().requestDisconnect2();
        Device.getInstance().requestConnect();
        await(() -> connection.heard.contains("succeed"));
        assertTrue(Device.getInstance().isDeviceConnected());
    }

    @Test
    public void faultsOnTheWayToALinkAreReportedAndNothingIsSent() throws IOException {
        // With no link yet, the send is refused with a toast, and the last assertion shows nothing
        // reached the socket.
        Device.getInstance().sendString2Device("%R1Q,5039,1:\r\n");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No instrument connected", toast());

        // a closed socket refuses to connect
        link.close();
        Device.getInstance().requestConnect();
        // The failure toast is polled for, since it appears only after the connect attempt on the
        // closed socket ends.
        await(() -> "Device connection failed".equals(toast()));
        assertFalse(Device.getInstance().isDeviceConnected());

        // With the adapter off, the service asks for Bluetooth through the listener's openBT
        // instead of connecting. That is the only callback heard in this test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Device.getInstance().requestConnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("openBT"), connection.heard);

        // With Bluetooth reported as unsupported, the connect ends in its own toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Device.getInstance().requestConnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bluetooth is not available", toast());
        // None of the refused paths wrote a byte to the socket.
        assertEquals(0, socket.getOutputStreamSink().available());
    }
}
