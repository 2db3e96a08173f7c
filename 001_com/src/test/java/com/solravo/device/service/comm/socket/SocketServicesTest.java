/*
 * Tests the TCP total-station services against a local ServerSocket that plays the station. setUp
 * points TsConfig at the socket's free port and marks Device as a GeoCOM total station. The
 * connect helper starts a service, asks Device to connect and accepts the connection. The station
 * then reads requests line by line and writes replies. The tests check the connect and loss
 * callbacks, a laser switch round trip, and that on the ZHD link a repeated connect opens no
 * second socket and receiver traffic never reaches the station. A last test checks that received
 * bytes are mirrored as DebugMessageEvents while comm debugging is on.
 */
package com.solravo.device.service.comm.socket;

import static com.solravo.device.LinkTestSupport.await;
import static com.solravo.device.LinkTestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.solravo.coordlib.event.DebugMessageEvent;
import com.solravo.device.Device;
import com.solravo.device.LinkTestSupport.ConnectRecorder;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.rtk.RtkListener;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.enums.TotalStationEnum;
import com.solravo.utils.Util;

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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Jobs B3, B4 and B6: a GeoCOM total station over TCP, the peer listening on 127.0.0.1 where
 * TsConfig's address points.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketServicesTest {
    /**
     * Matches a laser request as readLine returns it, without the line end. Group 1 is the digit
     * the reply must echo.
     */
    private static final Pattern LASER = Pattern.compile("%R1Q,1004,(\\d):[01]");
    private final ConnectRecorder connection = new ConnectRecorder();
    /**
     * Payloads of DebugMessageEvents; the list only fills while Util.isCommDebug is set.
     */
    private final List<byte[]> mirrored = new ArrayList<>();
    private ServerSocket station;
    private Socket peer;
    private BufferedReader requests;
    private ServiceController<? extends Service> service;

    @Subscribe
    public void onDebug(DebugMessageEvent event) {
        mirrored.add(event.getData());
    }

    @Before
    public void setUp() throws IOException {
        Utils.init(RuntimeEnvironment.getApplication());
        // Port 0 picks a free port and the backlog is 1. The 5 s timeout makes accept fail instead
        // of hanging if the service never connects.
        station = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        station.setSoTimeout(5000);
        TsConfig.getInstance().setIp("127.0.0.1");
        TsConfig.getInstance().setPort(station.getLocalPort());
        // GeoCOM is the request format that LASER and the replies below follow.
        TsConfig.getInstance().lastTsType = TotalStationEnum.TOTAL_STATION_LEICA_GEOCOM;
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
        Device.getInstance().setDeviceConnected(false);
        Device.getInstance().addDeviceConnectListener(connection);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws IOException {
        // A static flag, reset first so mirroring stays off in later tests.
        Util.isCommDebug = false;
        EventBus.getDefault().unregister(this);
        service.destroy();
        Device.getInstance().removeDeviceConnectListener(connection);
        station.close();
        if (peer != null) {
            peer.close();
        }
    }

    /**
     * Starts the service, asks Device to connect and lets the station take the connection.
     */
    private void connect(Class<? extends Service> serviceClass) throws IOException {
        service = Robolectric.buildService(serviceClass).create().startCommand(0, 1);
        Device.getInstance().requestConnect();
        // The connect request is handled on the main looper, so the looper must be idled before
        // accept can see a connection.
        shadowOf(Looper.getMainLooper()).idle();
        peer = station.accept();
        // This bounds every readLine on the station side by the same 5 s.
        peer.setSoTimeout(5000);
        requests = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.US_ASCII));
        // accept can return before the service reports success, so the test waits for the recorder
        // to hear succeed.
        await(() -> connection.heard.contains("succeed"));
    }

    private void reply(String line) throws IOException {
        peer.getOutputStream().write(line.getBytes(StandardCharsets.US_ASCII));
        peer.getOutputStream().flush();
    }

    /**
     * Switches the laser to the other state; the station reads the request and accepts it.
     */
    private void switchLaser() throws IOException {
        // The opposite of the current state is requested, so the wait below can only pass after
        // the reply has been taken.
        boolean laserOn = !TsConfig.getInstance().isLaserOn();
        TotalStation.getInstance().requestSwitchLaser(laserOn);
        Matcher request = LASER.matcher(requests.readLine());
        assertTrue(request.matches());
        // The reply echoes the request's digit with 0 after the colon; for example, a request of
        // %R1Q,1004,1:1 gets %R1P,0,1:0.
        reply("%R1P,0," + request.group(1) + ":0\r\n");
        await(() -> TsConfig.getInstance().isLaserOn() == laserOn);
    }

    @Test
    public void totalStationAnswersOverTcpUntilThePeerCloses() throws IOException {
        connect(TsSocketService.class);
        assertTrue(Device.getInstance().isDeviceConnected());
        assertEquals("Network connection successful", toast());

        switchLaser();

        // Closing the station's end is the loss; the service must notice it and report lost after
        // succeed.
        peer.close();
        await(() -> !Device.getInstance().isDeviceConnected());
        assertEquals(Arrays.asList("succeed", "lost"), connection.heard);
    }

    @Test
    public void zhdLinkKeepsItsConnectionAndCarriesNoReceiverTraffic() throws IOException {
        connect(ZhdSocketService.class);
        assertEquals(Collections.singletonList("succeed"), connection.heard);

        // A second connect while the link is already up; the accept check below shows it opened no
        // new socket.
        Device.getInstance().requestConnect();
        // The command goes through RtkListener, the receiver's path, while only the ZHD link is
        // open.
        RtkListener.getInstance().sendString2Rtk("VERSIONA\r\n");
        shadowOf(Looper.getMainLooper()).idle();
        // the station's first line is the total station's request, not the receiver's command
        switchLaser();
        // the second connect request made no second connection
        try {
            // A short timeout turns the absence of a second connection into a quick
            // SocketTimeoutException instead of a 5 s wait.
            station.setSoTimeout(200);
            station.accept();
            throw new AssertionError("connected twice");
        } catch (SocketTimeoutException expected) {
            assertEquals(Collections.singletonList("succeed"), connection.heard);
        }

        Device.getInstance().requestDisconnect();
        await(() -> !Device.getInstance().isDeviceConnected());
        assertEquals("lost", connection.heard.get(connection.heard.size() - 1));
        // read returns -1 once the service has closed its socket, so the disconnect reached the
        // wire.
        assertEquals(-1, requests.read());
    }

    @Test
    public void receivedChunksAreMirroredInDebugMode() throws IOException {
        // Set before connecting so the first received chunk is already mirrored; tearDown clears
        // it.
        Util.isCommDebug = true;
        connect(TsSocketService.class);
        reply("@W427\r\n");
        await(() -> !mirrored.isEmpty());
        // The first mirrored payload must be the whole reply, line end included.
        assertArrayEquals("@W427\r\n".getBytes(StandardCharsets.US_ASCII), mirrored.get(0));
    }
}
