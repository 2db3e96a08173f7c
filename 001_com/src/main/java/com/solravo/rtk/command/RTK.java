/*
 * Splits the receiver's byte stream into lines, routes each line, and wraps the dialect's outgoing
 * commands. One instance, rebuilt by getInstance whenever the selected receiver type changes,
 * holds the partial-line buffer, an NMEA parser and the source-table lines collected so far.
 * offerBuffer cuts chunks on CR or LF and passes each complete line to handleLine, which sends
 * source-table lines, NMEA sentences, acknowledgements and logs to their handlers and forwards
 * every line the NMEA parser did not take to Device on the main thread. Outgoing commands reach
 * every registered link through RtkListener; subclasses may override createSentence and
 * onReceiverRestarted.
 */
package com.solravo.rtk.command;

import com.solravo.device.Device;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.command.alpha.AlphaRTK;
import com.solravo.rtk.command.daspatial.DasMiniRTK;
import com.solravo.rtk.command.fjd.FJDRTK;
import com.solravo.rtk.command.geo.GeoRTK;
import com.solravo.rtk.command.geomax.GeoMaxRTK;
import com.solravo.rtk.command.huace.HuaceRTK;
import com.solravo.rtk.command.qxlite.QxwzLiteRTK;
import com.solravo.rtk.command.qxwz.QxwzRTK;
import com.solravo.rtk.command.share.ShareRTK;
import com.solravo.rtk.command.south.SouthRTK;
import com.solravo.rtk.command.xinyue.XinYueRTK;
import com.solravo.rtk.command.zhd_old.ZhdOldRTK;
import com.solravo.rtk.enums.RTKEnum;
import com.solravo.rtk.event.RtkDismissTiltEvent;
import com.solravo.rtk.event.RtkImuCalibrateOverEvent;
import com.solravo.rtk.event.RtkPoleHeightChangedEvent;
import com.solravo.rtk.event.RtkShowTiltEvent;
import com.solravo.rtk.event.RtkTiltSwitchEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.gnss.GnssDevice;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.model.SourceTable;
import com.solravo.rtk.parser.nmea0183.Nmea0183Parser;
import com.solravo.rtk.sentence.Sentence;
import com.solravo.utils.ThreadPoolUtil;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The connected GNSS receiver, as the brand class chosen by Gnss.lastRtkType. The brands differ in
 * their links (BLE UUIDs) and command queues only; one wire dialect serves them all:
 * <ul>
 * <li>Output: NMEA 0183 sentences (GGA, GSA, GSV, RMC, GST; any talker; with checksum), read by
 * Nmea0183Parser.</li>
 * <li>Commands: the ASCII command set of Unicore's N4 receivers (Unicore "Reference Commands
 * Manual"), one line each ended by CR LF: {@code MODE ROVER}, {@code MODE BASE <id> <lat> <lon>
 * <height>}, {@code MODE BASE <id> TIME 60}, {@code MASK <degrees>}, {@code MASK|UNMASK
 * GPS|GLO|GAL|BDS|QZSS|SBAS}, {@code GPGGA <seconds>} (and GPGSA, GPGSV, GPRMC, GPGST; no rate
 * outputs once), {@code UNLOG}, {@code SAVECONFIG}, {@code VERSIONA}.</li>
 * <li>Every command accepted is answered by {@code $command,<command as sent>,response: OK*hh};
 * that line is the answer head a SendCommand waits for (RtkCommand.answerHead). A rejected one is
 * answered with another response text and so times out.</li>
 * <li>Logs answer as {@code #<NAME>,<header>;<field>,<field>...*<crc>}, text fields in quotes:
 * {@code #VERSIONA;"model","firmware","part number","serial"}, {@code #BATTERYA;<level %>,<second
 * level %, -1 without one>}, {@code #TILTSTATUSA;<state>,"<text>"} with state READY, STATIC, MOVE,
 * CALIBRATE_STATIC, CALIBRATE_MOVE or CALIBRATED.</li>
 * <li>The parts a GNSS board does not have are set in the same syntax under CONFIG (this
 * library's own extension of the set): {@code CONFIG POLE <m>}, {@code CONFIG TILT ON|OFF},
 * {@code CONFIG IMU CALIBRATE OFF}, {@code BATTERYA}, {@code TILTSTATUSA} and the data-link
 * settings RtkCommand sends. {@code CONFIG NTRIP SOURCETABLE "<host>" <port>} makes the receiver
 * relay the caster's source table: its {@code STR;} lines, then {@code ENDSOURCETABLE}.</li>
 * <li>A receiver that has restarted announces itself with a {@code $devicename,...} line.</li>
 * </ul>
 * Lines may arrive split anywhere across chunks; offerBuffer joins them.
 */
public abstract class RTK {
    /**
     * An acknowledgement is ACK, the command text, then ACK_OK; handleAcknowledgement cuts the
     * command out from between the two.
     */
    private static final String ACK = "$command,";
    private static final String ACK_OK = ",response: OK";
    static final String BATTERY = "BATTERYA";
    static final String TILT_ON = "CONFIG TILT ON";
    /**
     * These constants are both sent and compared with acknowledged command text, which keeps the
     * sent command and the expected answer identical.
     */
    static final String TILT_OFF = "CONFIG TILT OFF";
    /**
     * A line longer than this is not a sentence of the dialect (binary data): it is dropped.
     */
    private static final int MAX_LINE = 4096;
    /**
     * Replaced, not reused, when the receiver type changes, so a new brand starts with an empty
     * line buffer and a fresh parser.
     */
    private static RTK instance;

    private final Nmea0183Parser nmeaParser = new Nmea0183Parser();
    /**
     * Bytes of the line being received; lineLength counts them and is the index of the next byte.
     * offerBuffer and reset both lock lineBuffer before touching either.
     */
    private final byte[] lineBuffer = new byte[MAX_LINE];
    private int lineLength = 0;
    /**
     * Collects STR lines until ENDSOURCETABLE hands a copy to SourceTable.
     */
    private final List<String> sourceTableLines = new ArrayList<>();

    /**
     * The brand class of Gnss.lastRtkType; a new one when that type has changed.
     */
    public static synchronized RTK getInstance() {
        RTKEnum type = Gnss.getInstance().lastRtkType;
        // Compared with type(), so a change of Gnss.lastRtkType takes effect on the next call and
        // the old instance, with any half-read line, is dropped.
        if (instance == null || instance.type() != type) {
            instance = create(type);
        }
        return instance;
    }

    /**
     * Maps each receiver type to its brand class; RTK_ALPHA and any type without its own case get
     * AlphaRTK.
     */
    private static RTK create(RTKEnum type) {
        switch (type) {
            case RTK_QXWZ:
                return new QxwzRTK();
            case RTK_QXWZ_LITE:
                return new QxwzLiteRTK();
            case RTK_ZHD_OLD:
                return new ZhdOldRTK();
            case RTK_HUACE:
                return new HuaceRTK();
            case RTK_SOUTH:
                return new SouthRTK();
            case RTK_FJD:
                return new FJDRTK();
            case RTK_GEO:
                return new GeoRTK();
            case RTK_GEOMAX:
                return new GeoMaxRTK();
            case RTK_SHARE:
                return new ShareRTK();
            case RTK_XINYUE:
                return new XinYueRTK();
            case RTK_DAS_MINI:
                return new DasMiniRTK();
            case RTK_ALPHA:
            default:
                return new AlphaRTK();
        }
    }

    /**
     * The brand this class stands for.
     */
    protected abstract RTKEnum type();

    /**
     * Takes a raw chunk from the link. The first chunk while Device runs no RTK tick starts it
     * and sends the init queue: this is where the RTK layer learns the receiver is connected.
     */
    public void offerBuffer(byte[] data) {
        // The outer test skips posting once init is done; the inner one re-checks on the main
        // thread because several chunks may have posted tasks before init finished.
        if (!Device.getInstance().isRtkInitDone()) {
            ThreadPoolUtil.executeInMain(() -> {
                if (!Device.getInstance().isRtkInitDone()) {
                    Device.getInstance().rtkRunnableStart();
                    Device.getInstance().rtkInit();
                }
            });
        }
        // Complete lines are gathered under the lock and handled after it is released, so parsing
        // and event posting do not run while lineBuffer is locked.
        List<byte[]> lines = new ArrayList<>();
        synchronized (lineBuffer) {
            for (byte b : data) {
                // CR, LF and CR LF all end a line; the empty line between CR and LF is skipped
                // because lineLength is then 0. Chunks "$GPG" and "GA,...\r\n" yield one line
                // "$GPGGA,...".
                if (b == '\n' || b == '\r') {
                    if (lineLength > 0) {
                        lines.add(Arrays.copyOf(lineBuffer, lineLength));
                    }
                    lineLength = 0;
                } else if (lineLength < MAX_LINE) {
                    lineBuffer[lineLength++] = b;
                } else {
                    lineLength = 0;
                }
            }
        }
        for (byte[] line : lines) {
            handleLine(line);
        }
    }

    private void handleLine(byte[] bytes) {
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte indexes and the
        // substring and copyOfRange below cut at the same place.
        String line = new String(bytes, StandardCharsets.ISO_8859_1);
        // Source-table lines are checked first because they carry no $ or #, and the search for a
        // sentence start would discard them.
        if (line.startsWith("STR;") || line.startsWith("ENDSOURCETABLE")) {
            handleSourceTable(line);
            return;
        }
        // Text before the first $ or # is cut off: for "xx$GPGGA..." start is 2 and both the
        // string and the bytes begin at the $. A line with neither is discarded.
        int start = firstSentenceStart(line);
        if (start < 0) {
            return;
        }
        if (start > 0) {
            line = line.substring(start);
            bytes = Arrays.copyOfRange(bytes, start, bytes.length);
        }
        // When parse returns true the line is finished here and is not forwarded to Device.
        if (nmeaParser.parse(line)) {
            return;
        }
        // Acknowledgements, logs and restart notices are acted on here and still forwarded to
        // Device below, where the waiting SendCommand matches its answer head.
        if (line.startsWith(ACK)) {
            handleAcknowledgement(line);
        } else if (line.startsWith("#")) {
            handleLog(line);
        } else if (line.startsWith("$devicename")) {
            onReceiverRestarted();
        }
        // Device's command queue lives on the main thread, like its tick.
        Sentence sentence = createSentence(bytes);
        ThreadPoolUtil.executeInMain(() -> Device.getInstance().rtkProcessCmdAnswer(sentence));
    }

    /**
     * Index of the earlier of the first $ and the first #, or -1 when neither occurs: "ab#X$Y" has
     * hash 2 and dollar 4, giving 2.
     */
    private static int firstSentenceStart(String line) {
        int dollar = line.indexOf('$');
        int hash = line.indexOf('#');
        if (dollar < 0) {
            return hash;
        }
        return hash < 0 ? dollar : Math.min(dollar, hash);
    }

    /**
     * ENDSOURCETABLE publishes a copy, so clearing the collected lines afterwards does not empty
     * what SourceTable received; an end marker with no STR lines publishes an empty list.
     */
    private void handleSourceTable(String line) {
        if (line.startsWith("STR;")) {
            sourceTableLines.add(line);
        } else {
            SourceTable.getInstance().update(new ArrayList<>(sourceTableLines));
            sourceTableLines.clear();
        }
    }

    private void handleAcknowledgement(String line) {
        // lastIndexOf finds the final response text, so "$command,MASK 10,response: OK*hh" yields
        // "MASK 10". A line with another response text gives -1, below ACK.length(), and is
        // ignored.
        int end = line.lastIndexOf(ACK_OK);
        if (end < ACK.length()) {
            return;
        }
        String command = line.substring(ACK.length(), end);
        // Only the prefix is checked, so any acknowledged pole height posts the event; the value
        // itself is not read back.
        if (command.startsWith("CONFIG POLE ")) {
            EventBus.getDefault().post(new RtkPoleHeightChangedEvent());
        } else if (command.equals(TILT_ON) || command.equals(TILT_OFF)) {
            // The stored tilt switch changes only on the receiver's acknowledgement, not when the
            // command is sent, so a rejected switch leaves Gnss as it was.
            boolean open = command.equals(TILT_ON);
            Gnss.getInstance().getDevice().setTiltOpen(open);
            Gnss.getInstance().save();
            // Turning tilt off also disables tilt in the position and closes any tilt prompt
            // before the switch event is posted.
            if (!open) {
                GnssPosition.getInstance().setTiltEnable(false);
                EventBus.getDefault().post(new RtkDismissTiltEvent());
            }
            EventBus.getDefault().post(new RtkTiltSwitchEvent(open));
        }
    }

    private void handleLog(String line) {
        int semicolon = line.indexOf(';');
        int star = line.lastIndexOf('*');
        if (semicolon < 0) {
            return;
        }
        int nameEnd = line.indexOf(',');
        // The name runs from after # to the first comma or the semicolon, whichever comes first:
        // "#BATTERYA,hdr;80,-1*ab" gives BATTERYA.
        String name = line.substring(1, nameEnd < 0 || nameEnd > semicolon ? semicolon : nameEnd);
        // Fields run from after the semicolon to the last *, or to the end when no * follows it;
        // the limit -1 keeps empty trailing fields, so positions stay fixed when a value is blank.
        String[] fields = line.substring(semicolon + 1, star > semicolon ? star : line.length()).split(",", -1);
        for (int i = 0; i < fields.length; i++) {
            // A quoted field such as "M1" becomes M1.
            fields[i] = fields[i].replace("\"", "").trim();
        }
        GnssDevice device = Gnss.getInstance().getDevice();
        // Too few fields throw ArrayIndexOutOfBoundsException and a non-numeric battery value
        // throws NumberFormatException; both are RuntimeExceptions caught below.
        try {
            switch (name) {
                case "VERSIONA":
                    device.getInfo().setModel(fields[0]);
                    device.getInfo().setFirmwareVer(fields[1]);
                    device.getInfo().setPn(fields[2]);
                    device.getInfo().setSerial(fields[3]);
                    Gnss.getInstance().save();
                    break;
                case "BATTERYA":
                    device.setPowerLevel(Integer.parseInt(fields[0]));
                    // A single-field battery log is stored as having no second battery, -1.
                    device.setPowerLevel2(fields.length > 1 ? Integer.parseInt(fields[1]) : -1);
                    break;
                case "TILTSTATUSA":
                    handleTiltStatus(fields[0], fields.length > 1 ? fields[1] : "");
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            // A log with missing or malformed fields changes nothing.
        }
    }

    /**
     * A receiver that reports tilt states has a tilt sensor. While tilt is off, every state just
     * closes the prompt.
     */
    private void handleTiltStatus(String state, String text) {
        GnssDevice device = Gnss.getInstance().getDevice();
        // The first TILTSTATUSA marks the device as tilt-capable and saves that once; later logs
        // skip the save.
        if (!device.isSupportTilt()) {
            device.setSupportTilt(true);
            Gnss.getInstance().save();
        }
        GnssPosition position = GnssPosition.getInstance();
        // The stored switch is changed only by acknowledgements of CONFIG TILT ON or OFF.
        if (!device.isTiltOpen()) {
            position.setTiltEnable(false);
            EventBus.getDefault().post(new RtkDismissTiltEvent());
            return;
        }
        switch (state) {
            case "READY":
                position.setTiltEnable(true);
                EventBus.getDefault().post(new RtkDismissTiltEvent());
                break;
            case "CALIBRATED":
                position.setTiltEnable(false);
                EventBus.getDefault().post(new RtkImuCalibrateOverEvent());
                break;
            case "STATIC":
            case "MOVE":
            case "CALIBRATE_STATIC":
            case "CALIBRATE_MOVE":
                position.setTiltEnable(false);
                // STATIC and CALIBRATE_STATIC pass true as the second argument, the two CALIBRATE
                // states true as the third: CALIBRATE_MOVE gives (text, false, true).
                EventBus.getDefault().post(new RtkShowTiltEvent(text, state.endsWith("STATIC"), state.startsWith("CALIBRATE")));
                break;
            // An unknown state leaves the tilt flag and the prompts as they are.
            default:
                break;
        }
    }

    /**
     * The answer object Device matches; brands whose answers Device reads in a form of their own
     * return that form.
     */
    protected Sentence createSentence(byte[] line) {
        return new Sentence(line);
    }

    /**
     * Called when the receiver announces a restart.
     */
    protected void onReceiverRestarted() {
    }

    /**
     * Correction data (RTCM) for the receiver: passed to the link unchanged.
     */
    public void addSendDiffBytes(byte[] data) {
        sendBytes2Rtk(data);
    }

    public void sendBytes2Rtk(byte[] cmd) {
        RtkListener.getInstance().sendBytes2Rtk(cmd);
    }

    /**
     * The caller ends the command with CR LF.
     */
    public void sendString2Rtk(String cmd) {
        // Goes to every registered link as given; nothing here adds a line end, so each send
        // helper below appends CR LF itself.
        RtkListener.getInstance().sendString2Rtk(cmd);
    }

    public void sendQueryBatteryCmd() {
        sendString2Rtk(BATTERY + "\r\n");
    }

    /**
     * Sends the pole height stored in Gnss; the receiver's acknowledgement posts
     * RtkPoleHeightChangedEvent.
     */
    public void sendSetPoleHeightCmd() {
        sendString2Rtk(poleHeightCommand() + "\r\n");
    }

    /**
     * The acknowledgement switches Gnss's tilt state and posts RtkTiltSwitchEvent.
     */
    public void sendOpenTiltCmd() {
        sendString2Rtk(TILT_ON + "\r\n");
    }

    public void sendCloseTiltCmd() {
        sendString2Rtk(TILT_OFF + "\r\n");
    }

    public void sendCloseImuCalibrateCmd() {
        sendString2Rtk("CONFIG IMU CALIBRATE OFF\r\n");
    }

    /**
     * The dialect needs no timers of its own: the receiver streams by itself and Device's tick
     * paces the commands. Kept for Device's stop sequence.
     */
    public void cancelAllTimer() {
    }

    /**
     * Drops a half-received line, the sky view being built and a half-relayed source table.
     */
    public void reset() {
        // Taken under the lock offerBuffer uses, so a chunk being split never sees the count reset
        // halfway through its loop.
        synchronized (lineBuffer) {
            lineLength = 0;
        }
        nmeaParser.reset();
        sourceTableLines.clear();
    }

    static String poleHeightCommand() {
        // Four decimals with Locale.US, so the separator is always a dot: a 1.8 m pole gives
        // "CONFIG POLE 1.8000". RtkCommand queues the same text, so its answer head matches the
        // acknowledgement.
        return String.format(Locale.US, "CONFIG POLE %.4f", Gnss.getInstance().getDevice().getPoleHeight());
    }
}
