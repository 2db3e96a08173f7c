package com.solravo.device.service.ntrip_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.sy.hap.sdk.JniLib;
import com.qxwz.sdk.core.RtcmSDKManager;
import com.sinognss.luowang.client.LuoWangeClient;
import com.sixents.sdk.base.SixentsSDKManagerImp;
import com.solravo.device.Device;
import com.solravo.device.event.CorsLogDiffEvent;
import com.solravo.device.event.CorsLogGgaStateChangedEvent;
import com.solravo.device.event.CorsLogMsgEvent;
import com.solravo.device.event.DeviceOneKeyFixRestartEvent;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.command.RtkNmeaTest;
import com.solravo.rtk.enums.CoordinateFrameEnum;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.enums.NtripCorsProviderEnum;
import com.solravo.rtk.event.RtkCheckBaseMoveEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.gnss.GnssNetwork;
import com.solravo.rtk.rtcm.RTCMParserTest;

import device.Rstring;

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

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.ntrip.NtripCaster;

/**
 * The five correction services as an app starts them: NTRIP against the stubs' caster on
 * 127.0.0.1 (custom provider), the vendor SDK services against their stand-ins, corrections
 * reaching the receiver's link through RtkListener.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectionServicesTest {
    /** The correction the caster and the authorised vendors hand on: one RTCM 3 frame (1005). */
    private static final byte[] RTCM = new RTCMParserTest.Bits().put(1005, 12).put(0, 140).frame();

    /**
     * Copy-on-write, so log and eventsOf can iterate while events are still being added.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * All writes and reads lock link, so toByteArray never sees a frame half written.
     */
    private final ByteArrayOutputStream link = new ByteArrayOutputStream();
    private final RtkListener.ISend2RtkListener receiver = new RtkListener.ISend2RtkListener() {
        @Override
        public void sendString2Rtk(String content) {
            // the receiver's own commands
        }

        @Override
        public void sendBytes2Rtk(byte[] bytes) {
            synchronized (link) {
                link.write(bytes, 0, bytes.length);
            }
        }
    };
    private ServiceController<? extends BaseNtripSDKService> service;
    private int toastsSeen;

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        RtkListener.getInstance().addSend2RtkListener(receiver);
        // Device is shared and the one-key-fix test sets this flag, so it is cleared for every
        // test.
        Device.getInstance().oneKeyFixValid = false;
        Gnss.getInstance().getDevice().setCurDataLink(DataLinkModeEnum.PHONE);
        Gnss.getInstance().getDevice().getInfo().setModel("R10");
        Gnss.getInstance().getDevice().getInfo().setSerial("SN0001");
        GnssNetwork network = Gnss.getInstance().getNetwork();
        network.setMode(NetworkModeEnum.NTRIP);
        network.setNtripCorsProvider(NtripCorsProviderEnum.CUSTOM);
        network.setCoordinateFrame(CoordinateFrameEnum.WGS84);
        network.setAddr("127.0.0.1");
        network.setMountPoint("RTCM32");
        network.setMountPointUser("user");
        network.setMountPointUserPass("secret");
        // Vendors start unauthorised. The receiver reports 12:00:00 UTC with quality 4, which the
        // first NTRIP test expects to see uploaded to the caster.
        authorizeVendors(null);
        receiverReports("120000.00", 4);
    }

    @After
    public void tearDown() {
        // The service is stopped first, so nothing sends to the link or the bus while the shared
        // state below is reset.
        stop();
        Device.getInstance().oneKeyFixValid = false;
        authorizeVendors(null);
        // Stops Device's RTK timers so none keeps ticking into the next test.
        Device.getInstance().rtkStopAllTimer();
        RtkListener.getInstance().removeSend2RtkListener(receiver);
        EventBus.getDefault().unregister(this);
    }

    /** The test's own authorisation of the four vendor stand-ins (null: unauthorised, their default). */
    private static void authorizeVendors(byte[] correction) {
        RtcmSDKManager.authorizeForTest(correction);
        SixentsSDKManagerImp.authorizeForTest(correction);
        JniLib.authorizeForTest(correction);
        LuoWangeClient.authorizeForTest(correction);
    }

    /** The receiver's GGA at a UTC time with a fix quality, handed to RTK as a link does. */
    private static void receiverReports(String utc, int quality) {
        // The position 3150.0000 N, 11700.0000 E comes back in the uploaded GGA as 3150.00000 and
        // 11700.00000, as the tests below expect.
        RTK.getInstance().offerBuffer(RtkNmeaTest.nmea("GPGGA," + utc + ",3150.0000,N,11700.0000,E," + quality
                + ",12,0.9,10.0,M,0.0,M,,").getBytes(StandardCharsets.US_ASCII));
    }

    private BaseNtripSDKService start(Class<? extends BaseNtripSDKService> type) {
        // create then startCommand with start id 1, as a first startService would run.
        service = Robolectric.buildService(type).create().startCommand(0, 1);
        return service.get();
    }

    /** A second startService, as the app sends after a settings change. */
    private void restart() {
        events.clear();
        // Runs on the same instance with start id 2. Events are cleared first, so expectLog only
        // sees messages from this start.
        service.startCommand(0, 2);
    }

    private void stop() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of a 50 ms sleep and an idle make the 10 s limit. A timeout ends quietly, so
        // callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> log() {
        List<String> log = new ArrayList<>();
        for (Object event : events) {
            if (event instanceof CorsLogMsgEvent) {
                log.add(((CorsLogMsgEvent) event).message);
            }
        }
        return log;
    }

    private static List<String> toasts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // Each toast's text is read from the message TextView inside its view.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }

    private void expectLog(String text) throws InterruptedException {
        await(() -> log().contains(text));
        assertTrue(text + " in " + log(), log().contains(text));
    }

    /** Waits for a toast with the text among those shown since the last call. */
    private void expectToast(String text) throws InterruptedException {
        // Only toasts after toastsSeen count, so a text shown at an earlier step cannot satisfy a
        // later expectation.
        await(() -> toasts().subList(toastsSeen, toasts().size()).contains(text));
        List<String> shown = toasts();
        assertTrue(text + " in " + shown, shown.subList(toastsSeen, shown.size()).contains(text));
        // Moves the mark past everything shown so far.
        toastsSeen = shown.size();
    }

    private byte[] linkBytes() {
        synchronized (link) {
            return link.toByteArray();
        }
    }

    private void expectCorrectionOnTheLink() throws InterruptedException {
        // Waits for at least one whole frame. Only the first RTCM.length bytes are compared, so
        // further copies of the frame do not matter.
        await(() -> linkBytes().length >= RTCM.length);
        assertTrue("correction on the link", linkBytes().length >= RTCM.length);
        assertArrayEquals(RTCM, Arrays.copyOf(linkBytes(), RTCM.length));
    }

    private <T> List<T> eventsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) {
                found.add(type.cast(event));
            }
        }
        return found;
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void ntripStreamReachesTheReceiverAndTheCasterGetsTheReceiversGga() throws Exception {
        // The caster accepts user and secret on mount point RTCM32 and serves the one frame.
        try (NtripCaster caster = new NtripCaster("user", "secret", "RTCM32", RTCM)) {
            Gnss.getInstance().getNetwork().setPort(caster.getPort());
            start(NtripService.class);

            expectCorrectionOnTheLink();
            // The first uploaded GGA is the receiver's 12:00:00 quality-4 report from setUp,
            // rewritten with five decimals.
            assertTrue(caster.getGgaLines().get(0).startsWith("$GPGGA,120000.00,3150.00000,N,11700.00000,E,4,"));
        }
        // The third and fourth log messages must be the authentication and then the connection
        // message; the events are still held after the caster closes.
        assertEquals(Arrays.asList(text(Rstring.server_successfully_authenticating()),
                text(Rstring.server_successfully_connected())), log().subList(2, 4));
        assertTrue(toasts().contains(text(Rstring.server_successfully_connected())));
        // The first base-move check of the stream reports no movement.
        assertFalse(eventsOf(RtkCheckBaseMoveEvent.class).get(0).isMoved());
    }

    @Test
    public void casterRefusalsAndIncompleteAccountsAreReported() throws Exception {
        GnssNetwork network = Gnss.getInstance().getNetwork();
        try (NtripCaster caster = new NtripCaster("user", "secret", "RTCM32", RTCM);
             ServerSocket hangsUp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            network.setPort(caster.getPort());
            // A wrong password is reported with the user name.
            network.setMountPointUserPass("wrong");
            start(NtripService.class);
            expectLog(text(Rstring.cors_account_password_incorrect()) + "：user");

            network.setMountPointUserPass("secret");
            // With the right password, the unknown mount point RTCM30 is reported next.
            network.setMountPoint("RTCM30");
            restart();
            expectLog(text(Rstring.access_point_error()) + "：RTCM30");

            // With an empty mount point, the account is reported with the password masked.
            network.setMountPoint("");
            restart();
            expectLog("Ntrip服务异常：userName=user,password=******,mountPoint=");

            // A caster that closes the connection before it answers.
            Thread hangUp = new Thread(() -> {
                try {
                    hangsUp.accept().close();
                } catch (Exception ignored) {
                    // closed
                }
            });
            hangUp.start();
            network.setMountPoint("RTCM32");
            network.setPort(hangsUp.getLocalPort());
            restart();
            expectLog(text(Rstring.account_incorrect_expired()) + "：user");
        }

        // Nothing listens any more.
        restart();
        expectLog(text(Rstring.cors_server_fails_connected()) + "：127.0.0.1," + network.getPort());
        assertEquals(0, linkBytes().length);
    }

    @Test
    public void oneKeyFixServiceUploadsGgaAndIsResetAtBeijingMidnight() throws Exception {
        try (NtripCaster caster = new NtripCaster("fix", "fixpass", "FIX", RTCM)) {
            Device device = Device.getInstance();
            // The app's entitlement check passed.
            device.oneKeyFixValid = true;
            // The one-key-fix account points at the caster through the WGS84 port field, with the
            // credentials the caster accepts.
            device.oneKeyFixIp = "127.0.0.1";
            device.oneKeyFixPortWGS84 = caster.getPort();
            device.oneKeyFixUserName = "fix";
            device.oneKeyFixPassword = "fixpass";
            device.oneKeyFixMountPoint = "FIX";
            // On the ONE_KEY_FIX link, NtripService connects with Device's one-key-fix account;
            // the caster only accepts fix and fixpass.
            Gnss.getInstance().getDevice().setCurDataLink(DataLinkModeEnum.ONE_KEY_FIX);
            // 16:00:00 UTC with quality 1, reported before the start.
            receiverReports("160000.00", 1);
            start(NtripService.class);
            // Two uploads show that the GGA is being sent again and again.
            await(() -> caster.getGgaLines().size() >= 2);
            // Ticks at 16 h without a step from 15 h leave the entitlement alone.
            assertTrue(Device.getInstance().oneKeyFixValid);

            // Stepping from 15:59:59 to 16:00:00 UTC crosses 00:00:00 at UTC+8 (16 + 8 = 24),
            // which triggers the restart event. The quality 4 in the second report tells the last
            // state event apart from the first.
            receiverReports("155959.00", 1);
            await(() -> caster.getGgaLines().get(caster.getGgaLines().size() - 1).startsWith("$GPGGA,155959.00,"));
            receiverReports("160000.00", 4);
            await(() -> !eventsOf(DeviceOneKeyFixRestartEvent.class).isEmpty());
        }
        // The restart also clears the entitlement flag.
        assertFalse(Device.getInstance().oneKeyFixValid);
        DeviceOneKeyFixRestartEvent restart = eventsOf(DeviceOneKeyFixRestartEvent.class).get(0);
        assertTrue(restart.restart);
        assertEquals("过凌晨00:00:00重启一键固定服务", restart.reason);
        // The caster's frame is decoded and logged as message 1005.
        assertEquals(1005, eventsOf(CorsLogDiffEvent.class).get(0).rtcmMessageNumber);
        List<CorsLogGgaStateChangedEvent> states = eventsOf(CorsLogGgaStateChangedEvent.class);
        assertTrue(states.get(0).gga.startsWith("$GPGGA,160000.00,3150.00000,N,11700.00000,E,1,"));
        assertTrue(states.get(states.size() - 1).gga.startsWith("$GPGGA,160000.00,3150.00000,N,11700.00000,E,4,"));
    }

    @Test
    public void oneKeyFixLinkIsRefusedWithoutTheEntitlementOrACaster() throws Exception {
        Gnss.getInstance().getDevice().setCurDataLink(DataLinkModeEnum.ONE_KEY_FIX);
        Device.getInstance().oneKeyFixIp = "127.0.0.1";
        // A port with nothing behind it; the refusals below come before any connection.
        Device.getInstance().oneKeyFixPortWGS84 = 2101;
        // Vendors that would answer: the refusal is the service's own.
        authorizeVendors(RTCM);
        // Each service in turn; the events are cleared so expectLog sees only that service's
        // refusal.
        for (Class<? extends BaseNtripSDKService> type : Arrays.asList(NtripService.class, QxwzSdkService.class,
                SixentsSdkService.class, CmccSdkService.class)) {
            events.clear();
            BaseNtripSDKService started = start(type);
            expectLog(text(Rstring.one_key_fix_invalid()));
            // A short pause lets any late initialisation happen before isInitialized is checked.
            Thread.sleep(300);
            assertFalse(type.getSimpleName(), started.isInitialized);
            stop();
        }
        assertTrue(toasts().contains(text(Rstring.one_key_fix_invalid())));
        // No correction reached the link, although every vendor was authorised.
        assertEquals(0, linkBytes().length);

        // Entitled, but the provider gave no caster.
        Device.getInstance().oneKeyFixValid = true;
        Device.getInstance().oneKeyFixIp = "";
        Device.getInstance().oneKeyFixUserName = "fix";
        start(NtripService.class);
        // The message names the user, the empty IP and the port 2101 left from above.
        expectLog(text(Rstring.one_click_fixed_service_exception()) + "：userName=fix,ip=,port=2101");
    }

    /**
     * Starts a vendor service with the stand-in's default answer, checks its refusal, then
     * authorises the stand-in and retries (a restart unless given): the vendor's correction
     * reaches the link.
     */
    private void refusedThenAuthorised(Class<? extends BaseNtripSDKService> type, NetworkModeEnum mode,
                                       String refusal, Runnable authorise, Runnable... retry) throws InterruptedException {
        // The mode must match the service, or it stops at the mode check covered in the last test.
        Gnss.getInstance().getNetwork().setMode(mode);
        start(type);
        expectToast(refusal);
        assertEquals(0, linkBytes().length);

        authorise.run();
        // The default retry is a second startService. The QXWZ test instead moves the clock 10 s
        // ahead for its heartbeat.
        if (retry.length == 0) {
            restart();
        } else {
            retry[0].run();
        }
        expectCorrectionOnTheLink();
        // The first base-move check after the correction reports no movement.
        assertFalse(eventsOf(RtkCheckBaseMoveEvent.class).get(0).isMoved());
    }

    @Test
    public void qxwzSdkService() throws Exception {
        // The service's 10-s heartbeat asks for the authorisation again.
        refusedThenAuthorised(QxwzSdkService.class, NetworkModeEnum.QXWZ_SDK,
                "鉴权失败,建议重试,多次鉴权失败请请联系业务人员", () -> RtcmSDKManager.authorizeForTest(RTCM),
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)));
        // Log messages the service emits once authorised and streaming.
        assertTrue(log().containsAll(Arrays.asList("授权成功", "差分服务启动成功")));
    }

    @Test
    public void sixentsSdkService() throws Exception {
        refusedThenAuthorised(SixentsSdkService.class, NetworkModeEnum.SIXENTS_SDK,
                "鉴权失败", () -> SixentsSDKManagerImp.authorizeForTest(RTCM));
        assertTrue(log().containsAll(Arrays.asList("鉴权成功", "RTCM数据获取成功")));
    }

    @Test
    public void cmccSdkService() throws Exception {
        refusedThenAuthorised(CmccSdkService.class, NetworkModeEnum.CMCC_SDK,
                "鉴权无效", () -> JniLib.authorizeForTest(RTCM));
        assertTrue(log().contains("鉴权成功 正常收发状态"));
    }

    @Test
    public void luoWangSdkService() throws Exception {
        refusedThenAuthorised(LuoWangSdkService.class, NetworkModeEnum.LUOWANG_SDK,
                "鉴权失败", () -> LuoWangeClient.authorizeForTest(RTCM));
        assertTrue(toasts().contains("能力启动成功"));
    }

    @Test
    public void sdkServicesCheckTheModeAndTheReceiversIdentity() throws Exception {
        // Everything is authorised, so only the mode check can stop these services.
        authorizeVendors(RTCM);
        // The network is set to NTRIP: three services stop there.
        for (Class<? extends BaseNtripSDKService> type : Arrays.asList(QxwzSdkService.class,
                SixentsSdkService.class, LuoWangSdkService.class)) {
            start(type);
            expectToast("连接模式不正确");
            // A short pause lets a service finish acting on its refusal before it is destroyed.
            Thread.sleep(300);
            stop();
        }
        assertEquals(0, linkBytes().length);

        // LuoWang needs the receiver's model and serial.
        Gnss.getInstance().getNetwork().setMode(NetworkModeEnum.LUOWANG_SDK);
        // The serial is emptied while the model stays R10 from setUp, which is enough to stop the
        // start.
        Gnss.getInstance().getDevice().getInfo().setSerial("");
        start(LuoWangSdkService.class);
        expectToast("未读取设备信息，请连接设备重试");
        stop();

        // CMCC only reports the mode and goes on.
        Gnss.getInstance().getNetwork().setMode(NetworkModeEnum.NTRIP);
        start(CmccSdkService.class);
        expectToast("连接模式不正确");
        // The correction still arrives although the mode is NTRIP.
        expectCorrectionOnTheLink();
    }
}
