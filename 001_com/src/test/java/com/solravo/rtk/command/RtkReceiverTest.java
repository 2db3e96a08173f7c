/*
 * Runs RTK and Device's command queues against a simulated receiver on the send listener. The
 * receiver records each command and acknowledges it by pushing a checksummed reply into
 * `offerBuffer` in two pieces. It then adds any extra reply a test has registered, and stays
 * silent for commands in `unanswered`. Time moves only when `seconds` idles the Robolectric main
 * looper, so queue ticks, retries and timeouts run in virtual time. Every EventBus post is
 * collected in `events` for order checks.
 */
package com.solravo.rtk.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solravo.device.Device;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.config.GnssConfig;
import com.solravo.rtk.enums.BasePositionTypeEnum;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.event.RtkDismissTiltEvent;
import com.solravo.rtk.event.RtkMountPointUpdatedEvent;
import com.solravo.rtk.event.RtkPoleHeightChangedEvent;
import com.solravo.rtk.event.RtkShowTiltEvent;
import com.solravo.rtk.event.RtkTiltSwitchEvent;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.SendCommand;
import com.solravo.rtk.model.SourceTable;
import com.solravo.rtk.util.GnssUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * RTK and Device's command queues against a receiver on the link that acknowledges every command
 * but the ones a test names, and may add lines of its own after an acknowledgement.
 */
@RunWith(RobolectricTestRunner.class)
public class RtkReceiverTest {
    /**
     * Each command the receiver got, without its CR LF, in send order.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * Commands the receiver never acknowledges, so their retries and timeouts can be checked.
     */
    private final Set<String> unanswered = new HashSet<>();
    /**
     * Extra text the receiver pushes after acknowledging the keyed command.
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Every event posted to this test while it is registered, in order.
     */
    private final List<Object> events = new ArrayList<>();
    private final RtkListener.ISend2RtkListener receiver = new RtkListener.ISend2RtkListener() {
        @Override
        public void sendString2Rtk(String content) {
            // Every outgoing command must end in CR LF; the ending is stripped before recording.
            assertTrue(content.endsWith("\r\n"));
            String command = content.substring(0, content.length() - 2);
            received.add(command);
            if (!unanswered.contains(command)) {
                // The acknowledgement comes back in two pieces, as a link may deliver it.
                byte[] answer = RtkNmeaTest.nmea("command," + command + ",response: OK").getBytes(StandardCharsets.ISO_8859_1);
                RTK.getInstance().offerBuffer(Arrays.copyOf(answer, 10));
                RTK.getInstance().offerBuffer(Arrays.copyOfRange(answer, 10, answer.length));
                if (replies.containsKey(command)) {
                    RTK.getInstance().offerBuffer(replies.get(command).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }

        @Override
        public void sendBytes2Rtk(byte[] bytes) {
            // ISO-8859-1 maps each byte to one char, so byte commands are recorded the same way as
            // string ones.
            sendString2Rtk(new String(bytes, StandardCharsets.ISO_8859_1));
        }
    };

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        RtkListener.getInstance().addSend2RtkListener(receiver);
        EventBus.getDefault().register(this);
        // Starts Device's timers, which send queued commands; tearDown stops them so no tick
        // outlives the test.
        Device.getInstance().rtkRunnableStart();
    }

    @After
    public void tearDown() {
        Device.getInstance().rtkStopAllTimer();
        EventBus.getDefault().unregister(this);
        RtkListener.getInstance().removeSend2RtkListener(receiver);
    }

    private static List<String> commandsOf(ConcurrentLinkedQueue<SendCommand> queue) {
        // Copies the command texts first, because sending empties the queue.
        List<String> commands = new ArrayList<>();
        for (SendCommand command : queue) {
            commands.add(command.strCommand);
        }
        return commands;
    }

    private static void seconds(int seconds) {
        // Advances the main looper's virtual clock, running every runnable posted for that period,
        // with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstOutputOfTheReceiverStartsTheTickAndTheInitQueue() {
        // As before a connection: no tick runs.
        Device.getInstance().rtkStopAllTimer();

        // A GSA without a fix is the receiver's first output; its arrival alone must start the
        // tick and the init queue.
        RTK.getInstance().offerBuffer(RtkNmeaTest.nmea("GPGSA,A,1,,,,,,,,,,,,,,,").getBytes(StandardCharsets.ISO_8859_1));
        seconds(3);

        assertTrue(Device.getInstance().isRtkInitDone());
        assertEquals(Arrays.asList("VERSIONA", "GPGGA 1"), received.subList(0, 2));
    }

    @Test
    public void roverQueueCompletesWhenTheReceiverAnswers() {
        Gnss.getInstance().getDevice().setCurDataLink(DataLinkModeEnum.NETWORK);
        Gnss.getInstance().getNetwork().setMode(NetworkModeEnum.NTRIP);
        Gnss.getInstance().getNetwork().setAddr("127.0.0.1");
        Gnss.getInstance().getNetwork().setMountPoint("RTCM32");
        // Expected commands are read before sending, since `setRover` returns the queue that is
        // then drained.
        ConcurrentLinkedQueue<SendCommand> queue = RtkCommand.getInstance().setRover(true);
        List<String> expected = commandsOf(queue);

        Device.getInstance().rtkSendCommand(queue);
        // One second per command plus 20 of slack, so any late resend would also have been
        // recorded.
        seconds(expected.size() + 20);

        // Each command went out once, in order, and nothing was sent again afterwards.
        assertEquals(expected, received);
        assertEquals("MODE ROVER", received.get(0));
        // The address and mount point set above appear quoted, with port 2101 and two empty quoted
        // fields.
        assertTrue(received.contains("CONFIG NTRIP CLIENT \"127.0.0.1\" 2101 \"RTCM32\" \"\" \"\""));
        assertTrue(queue.isEmpty());
    }

    @Test
    public void unansweredBaseCommandAbandonsTheQueue() {
        GnssConfig profile = new GnssConfig(false, "base");
        profile.getGps().getBase().setPositionType(BasePositionTypeEnum.FIX);
        profile.getGps().getBase().setSiteId("7");
        profile.getGps().getBase().setLat(31.5);
        profile.getGps().getBase().setLon(117);
        profile.getGps().getBase().setHeight(50);
        GnssUtil.config2Gnss(profile);
        ConcurrentLinkedQueue<SendCommand> queue = RtkCommand.getInstance().setBase();
        // A FIX base with site "7": coordinates at nine decimals, height at four.
        String first = "MODE BASE \"7\" 31.500000000 117.000000000 50.0000";
        assertEquals(first, queue.peek().strCommand);
        unanswered.add(first);

        Device.getInstance().rtkSendCommand(queue);
        seconds(30);

        // Three tries within its timeout, then the rest of the queue is dropped.
        assertEquals(Collections.nCopies(3, first), received);
        // Unlike init, a failed base command drops everything queued after it.
        assertTrue(queue.isEmpty());
    }

    @Test
    public void initReadsTheReceiverAndPassesWhatItRejects() {
        RtkCommand.getInstance().init(true);
        List<String> expected = new ArrayList<>(commandsOf(RtkCommand.getInstance().getSendCmdQueue()));
        // The receiver's reply to VERSIONA supplies the model and serial read back at the end.
        replies.put("VERSIONA", "#VERSIONA,COM1;\"R9\",\"2.1\",\"PN-4\",\"SN0815\"*00\r\n");
        unanswered.add("BATTERYA");
        int battery = expected.indexOf("BATTERYA");
        // Inserting BATTERYA twice at its index makes three tries in a row, after which init goes
        // on with the next command.
        expected.add(battery, "BATTERYA");
        expected.add(battery, "BATTERYA");

        Device.getInstance().rtkSendCommand(RtkCommand.getInstance().getSendCmdQueue());
        seconds(expected.size() + 20);

        assertEquals("VERSIONA", expected.get(0));
        assertEquals(expected, received);
        assertEquals("TILTSTATUSA", received.get(received.size() - 1));
        assertEquals("R9", Gnss.getInstance().getDevice().getInfo().getModel());
        assertEquals("SN0815", Gnss.getInstance().getDevice().getInfo().getSerial());
    }

    @Test
    public void receiverRelaysTheSourceTable() {
        String command = "CONFIG NTRIP SOURCETABLE \"127.0.0.1\" 2101";
        // After the acknowledgement, the receiver relays a source table whose STR lines name MP1
        // and MP2.
        replies.put(command, "STR;MP1;MP1;RTCM 3.2\r\nSTR;MP2;MP2;RTCM 3.2\r\nENDSOURCETABLE\r\n");

        Device.getInstance().rtkSendCommand(RtkCommand.getInstance().getNetworkMountPoint("127.0.0.1", 2101));
        seconds(5);

        assertEquals(Collections.singletonList(command), received);
        assertEquals(Arrays.asList("MP1", "MP2"), SourceTable.getInstance().mountPointArray);
        // Parsing the table ends with a mount-point update event.
        assertTrue(events.get(events.size() - 1) instanceof RtkMountPointUpdatedEvent);
    }

    @Test
    public void tiltSwitchesOnTheReceiversWordAndFollowsItsStates() {
        Gnss.getInstance().getDevice().setTiltOpen(false);
        Gnss.getInstance().getDevice().setPoleHeight(2.1);
        // The pole height 2.1 goes out as "CONFIG POLE 2.1000", with four decimals.
        RTK.getInstance().sendSetPoleHeightCmd();
        // Switching tilt on is answered with a STATIC status and a prompt text.
        replies.put("CONFIG TILT ON", "#TILTSTATUSA,COM1;STATIC,\"Keep the pole still\"*00\r\n");
        RTK.getInstance().sendOpenTiltCmd();
        seconds(1);

        assertEquals(Arrays.asList("CONFIG POLE 2.1000", "CONFIG TILT ON"), received);
        assertTrue(events.get(0) instanceof RtkPoleHeightChangedEvent);
        assertTrue(((RtkTiltSwitchEvent) events.get(1)).isOnOff());
        assertTrue(Gnss.getInstance().getDevice().isTiltOpen());
        assertTrue(Gnss.getInstance().getDevice().isSupportTilt());
        RtkShowTiltEvent prompt = (RtkShowTiltEvent) events.get(2);
        assertEquals("Keep the pole still", prompt.getStatus());
        assertTrue(prompt.isKeepStatic());
        // While the status is STATIC, tilt stays disabled for positions.
        assertFalse(GnssPosition.getInstance().isTiltEnable());

        // No time is advanced here: the READY line alone, handled within `offerBuffer`, dismisses
        // the prompt and enables tilt.
        RTK.getInstance().offerBuffer("#TILTSTATUSA,COM1;READY,\"\"*00\r\n".getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(events.get(3) instanceof RtkDismissTiltEvent);
        assertTrue(GnssPosition.getInstance().isTiltEnable());
    }
}
