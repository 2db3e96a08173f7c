/*
 * Drives BleService through Robolectric's Bluetooth and GATT shadows. A connect request scans for
 * the receiver, and the test plays the peripheral by publishing a GATT table and accepting; the
 * Device singleton's state and connect callbacks are then checked. Receiver output is injected as
 * characteristic notifications, and commands are read back from the last written bytes. Device is
 * shared across tests, so setUp resets its type, address, connected flag and timers, and tearDown
 * destroys the service and removes the recorder.
 */
package com.solravo.device.service.comm.ble;

import static com.solravo.device.LinkTestSupport.await;
import static com.solravo.device.LinkTestSupport.toast;
import static com.solravo.device.LinkTestSupport.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.solravo.device.Device;
import com.solravo.device.LinkTestSupport.ConnectRecorder;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.rtk.enums.RTKEnum;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Job B2: a receiver over BLE, through the FastBle replacement and Robolectric's GATT shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {
    private static final String MAC = "00:11:22:33:44:66";
    private static final String MAC2 = "00:11:22:33:44:67";
    /**
     * The service and characteristic that the fake peripheral publishes.
     */
    private static final UUID UART = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb");
    private final ConnectRecorder connection = new ConnectRecorder();
    private ServiceController<BleService> service;
    private BluetoothDevice device;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // The permission and an enabled adapter let the service use Bluetooth under the shadow.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        // The name is what the scan finds; with no name the connect fails, as
        // receiverNotFoundByTheScanIsAFailedConnect checks.
        shadowOf(device).setName("R1");
        // a receiver brand with no fixed UUIDs: the link takes the first notify + write characteristic
        Gnss.getInstance().lastRtkType = RTKEnum.RTK_HUACE;
        // Device keeps timers and state from earlier tests, so they are cleared before this one.
        Device.getInstance().rtkStopAllTimer();
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;
        Device.getInstance().deviceMacAddress = MAC;
        Device.getInstance().setDeviceConnected(false);
        Device.getInstance().addDeviceConnectListener(connection);
        service = Robolectric.buildService(BleService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Device.getInstance().rtkStopAllTimer();
        Device.getInstance().removeDeviceConnectListener(connection);
    }

    /**
     * Requests the connection and lets the peripheral accept it with the given GATT table.
     */
    private BluetoothGatt connect(BluetoothGattCharacteristic characteristic) {
        Device.getInstance().requestConnect();
        // 300 ms of looper time lets the request reach the device and open a GATT client before
        // the table is published.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return accept(characteristic);
    }

    /**
     * Lets the peripheral accept the latest connection with the given GATT table.
     */
    private BluetoothGatt accept(BluetoothGattCharacteristic characteristic) {
        BluetoothGattService uart = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(characteristic);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // A reconnect opens a new GATT client, so the latest one is the one to accept.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).addDiscoverableService(uart);
        // Notification must be allowed so the link can subscribe to the characteristic.
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        shadowOf(gatt).notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }

    @Test
    public void receiverOutputArrivesAndItsCommandsAreWritten() {
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGatt gatt = connect(data);
        await(() -> connection.heard.contains("succeed"));
        assertTrue(Device.getInstance().isDeviceConnected());
        assertEquals("Connected to R1", toast());

        byte[] gga = "$GNGGA,023042.00,3150.7845,N,11711.9234,E,4,18,0.7,61.2,M,-3.5,M,1.0,0001*7C\r\n".getBytes(StandardCharsets.US_ASCII);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data, gga);
        // 3150.7845 N is 31 degrees plus 50.7845/60, which is 31.846408 degrees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(31.846408, GnssPosition.getInstance().getWgs84Blh().getLatitude(), 1e-6);
        // the first output starts the receiver's init queue, whose first command goes out on the link
        assertEquals("VERSIONA\r\n", new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.US_ASCII));

        shadowOf(gatt).notifyDisconnection(MAC);
        // 600 ms lets the loss be reported and the link dial the device again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(connection.heard.contains("lost"));
        // a link lost without being asked is dialled again, and its return is reported
        assertEquals(2, shadowOf(device).getBluetoothGatts().size());
        accept(data);
        // Lost comes between the two successes, and no failure is reported.
        assertEquals(Arrays.asList("succeed", "lost", "succeed"), connection.heard);
    }

    @Test
    public void aSecondReceiverTakesTheLinkAndTheFirstGetsItBack() {
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        connect(data);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC2)).setName("R2");
        Device.getInstance().device2MacAddress = MAC2;
        // Connecting a second receiver closes the first link as well.
        Device.getInstance().requestConnect2();
        shadowOf(Looper.getMainLooper()).idle();
        // every link is closed, so neither slot stays marked connected
        assertFalse(Device.getInstance().isDeviceConnected());

        connect(data);
        // The takeover reports no lost, so the list holds only the two successes.
        assertEquals(Arrays.asList("succeed", "succeed"), connection.heard);
        assertTrue(Device.getInstance().isDeviceConnected());
    }

    @Test
    public void receiverNotFoundByTheScanIsAFailedConnect() {
        shadowOf(device).setName(null);
        Device.getInstance().requestConnect();
        // 31 s of looper time lets the scan give up without finding a named device, so only failed
        // is heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(Collections.singletonList("failed"), connection.heard);
    }

    @Test
    public void peripheralWithoutAUartCharacteristicIsRefused() {
        // A read-only characteristic offers neither notify nor write, so the link cannot use it.
        connect(new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_READ, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal toast is followed by Disconnected, and the listener hears lost, not failed.
        assertEquals(Arrays.asList("连接失败，请选择正确的仪器型号", "Disconnected"), toasts());
        assertFalse(Device.getInstance().isDeviceConnected());
        assertEquals(Collections.singletonList("lost"), connection.heard);
    }
}
