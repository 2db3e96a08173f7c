/*
 * Turns the stored Gnss settings into queues of SendCommand objects, each carrying the answer head
 * from answerHead so Device can match the receiver's acknowledgement. init starts a fresh queue
 * for a connection; setRover, setBase and getNetworkMountPoint each build the commands for one
 * task, and only setRover(false) appends to the queue that already exists. The queue is shared
 * state read through getSendCmdQueue, and building a new one replaces the previous reference.
 * Settings are read when the queue is built, so a change made afterwards is not in it.
 */
package com.solravo.rtk.command;

import com.solravo.device.Device;
import com.solravo.rtk.command.zhd_old.ZhdOldCmd;
import com.solravo.rtk.enums.BasePositionTypeEnum;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.RTKEnum;
import com.solravo.rtk.enums.WorkModeEnum;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.gnss.GnssBase;
import com.solravo.rtk.gnss.GnssGps;
import com.solravo.rtk.gnss.GnssNetwork;
import com.solravo.rtk.gnss.GnssRadio;
import com.solravo.rtk.model.SendCommand;

import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Builds the command queues Device sends, from the current Gnss settings, in RTK's dialect. Each
 * command waits for its acknowledgement line.
 */
public class RtkCommand {
    /**
     * Seconds a command waits for its answer, and seconds between two sends of it: sent at once,
     * then twice more.
     */
    private static final int TIME_OUT = 9;
    /**
     * With TIME_OUT 9 and INTERVAL 3, sends happen at 0, 3 and 6 seconds and the command gives up
     * at 9.
     */
    private static final int INTERVAL = 3;
    private static RtkCommand instance;

    /**
     * The queue init builds and setRover(false) extends; Device keeps and later clears it.
     */
    protected ConcurrentLinkedQueue<SendCommand> sendCmdQueue = new ConcurrentLinkedQueue<>();

    /**
     * ZhdOldCmd for old ZHD receivers, else this class.
     */
    public static synchronized RtkCommand getInstance() {
        boolean zhdOld = Gnss.getInstance().lastRtkType == RTKEnum.RTK_ZHD_OLD;
        // Rebuilt whenever the old-ZHD choice flips, so each call follows the current
        // Gnss.lastRtkType; a rebuilt instance starts with an empty queue.
        if (instance == null || (instance instanceof ZhdOldCmd) != zhdOld) {
            instance = zhdOld ? new ZhdOldCmd() : new RtkCommand();
        }
        return instance;
    }

    /**
     * The line the receiver answers an accepted command with.
     */
    public static String answerHead(String command) {
        // Must reproduce the receiver's echo exactly: "MASK 10" expects "$command,MASK
        // 10,response: OK". The command part is the sent text without CR LF, the same text RTK
        // cuts out of the acknowledgement.
        return "$command," + command + ",response: OK";
    }

    protected static SendCommand command(String function, String command) {
        // The two false flags mark an ordinary command; only the BATTERYA and TILTSTATUSA entries
        // in init pass true.
        return new SendCommand(function, command, answerHead(command), TIME_OUT, INTERVAL, false, false);
    }

    /**
     * Starts the queue run after connecting.
     *
     * @param readDeviceInfo begin with reading model and serial number
     */
    public void init(boolean readDeviceInfo) {
        // A fresh queue per connection, so commands left from an earlier run are not sent again.
        sendCmdQueue = new ConcurrentLinkedQueue<>();
        if (readDeviceInfo) {
            sendCmdQueue.add(command("Read device information", "VERSIONA"));
        }
        addOutputCommands(sendCmdQueue);
        sendCmdQueue.add(command("Set pole height", RTK.poleHeightCommand()));
        // Receivers without a battery report or a tilt sensor reject these two, so they run after
        // the dialog has closed and a timeout only skips them.
        sendCmdQueue.add(new SendCommand("", RTK.BATTERY, answerHead(RTK.BATTERY), TIME_OUT, INTERVAL, true, true));
        sendCmdQueue.add(new SendCommand("", "TILTSTATUSA", answerHead("TILTSTATUSA"), TIME_OUT, INTERVAL, true, true));
    }

    /**
     * The NMEA output, at Device's position output interval.
     */
    protected void addOutputCommands(ConcurrentLinkedQueue<SendCommand> queue) {
        float interval = Device.getInstance().positionOutputInterval;
        // Whole intervals print without a decimal point: 1.0 gives "GPGGA 1", 0.5 gives "GPGGA
        // 0.5".
        String rate = interval == (int) interval ? String.valueOf((int) interval) : String.valueOf(interval);
        for (String log : new String[]{"GPGGA", "GPGSA", "GPGSV", "GPRMC", "GPGST"}) {
            queue.add(command("Set output " + log, log + " " + rate));
        }
    }

    public ConcurrentLinkedQueue<SendCommand> getSendCmdQueue() {
        return sendCmdQueue;
    }

    /**
     * Rover mode with the current Gnss settings.
     *
     * @param newQueue true: a queue of its own (the rover screen); false: added to the queue of
     *                 init, which getSendCmdQueue returns
     */
    public ConcurrentLinkedQueue<SendCommand> setRover(boolean newQueue) {
        if (newQueue) {
            // With false, the rover commands follow whatever init left in the queue, so connection
            // setup and rover setup run as one sequence.
            sendCmdQueue = new ConcurrentLinkedQueue<>();
        }
        sendCmdQueue.add(command("Set rover mode", "MODE ROVER"));
        addSatelliteCommands(sendCmdQueue);
        addDataLinkCommands(sendCmdQueue, WorkModeEnum.ROVER);
        addRecordAndSave(sendCmdQueue);
        return sendCmdQueue;
    }

    /**
     * Base mode with the current Gnss settings, in a new queue.
     */
    public ConcurrentLinkedQueue<SendCommand> setBase() {
        sendCmdQueue = new ConcurrentLinkedQueue<>();
        GnssBase base = Gnss.getInstance().getGps().getBase();
        String id = quote(base.getSiteId());
        // A FIX base sends its known position and antenna height; any other position type sends
        // the TIME 60 form instead.
        if (base.getPositionType() == BasePositionTypeEnum.FIX) {
            // Nine decimals of a degree is about 0.1 mm; Locale.US keeps a dot as decimal
            // separator whatever the phone's locale.
            sendCmdQueue.add(command("Set base position", String.format(Locale.US, "MODE BASE %s %.9f %.9f %.4f",
                    id, base.getLat(), base.getLon(), base.getHeight())));
            sendCmdQueue.add(command("Set antenna height", String.format(Locale.US, "CONFIG ANTENNA %s %.4f",
                    base.getMeasureMode().name(), base.getAntennaHeight())));
        } else {
            sendCmdQueue.add(command("Set base position", "MODE BASE " + id + " TIME 60"));
        }
        // PDOP threshold and start delay go as the enums' integer values, auto start as ON or OFF.
        sendCmdQueue.add(command("Set base start", String.format(Locale.US, "CONFIG BASE PDOP %d DELAY %d AUTOSTART %s",
                base.getPdopThreshold().getValue(), base.getDelayStart().getValue(), onOff(base.isAutoBase()))));
        addSatelliteCommands(sendCmdQueue);
        // The format is sent by enum constant name, so renaming a constant changes the command on
        // the wire.
        sendCmdQueue.add(command("Set differential format", "CONFIG DIFF " + base.getDiffType().name()));
        addDataLinkCommands(sendCmdQueue, WorkModeEnum.BASE);
        addRecordAndSave(sendCmdQueue);
        return sendCmdQueue;
    }

    /**
     * Has the receiver fetch a caster's source table over its own network; RTK reads the relayed
     * table into SourceTable.
     */
    public ConcurrentLinkedQueue<SendCommand> getNetworkMountPoint(String addr, int port) {
        sendCmdQueue = new ConcurrentLinkedQueue<>();
        // The acknowledgement only confirms the request; the table itself arrives later as STR
        // lines that RTK collects.
        sendCmdQueue.add(command("Pull mount points", "CONFIG NTRIP SOURCETABLE " + quote(addr) + " " + port));
        return sendCmdQueue;
    }

    private static void addSatelliteCommands(ConcurrentLinkedQueue<SendCommand> queue) {
        GnssGps gps = Gnss.getInstance().getGps();
        queue.add(command("Set elevation mask", "MASK " + gps.getEleMask().getValue()));
        boolean[] enabled = {gps.isGpsEnable(), gps.isGlonassEnable(), gps.isGalileoEnable(), gps.isBeidouEnable(),
                gps.isQzssEnable(), gps.isSbasEnable()};
        String[] systems = {"GPS", "GLO", "GAL", "BDS", "QZSS", "SBAS"};
        for (int i = 0; i < systems.length; i++) {
            // Every system is explicitly masked or unmasked in this fixed order, so a disabled one
            // is switched off even if the receiver had it on.
            queue.add(command("Set satellite system " + systems[i], (enabled[i] ? "UNMASK " : "MASK ") + systems[i]));
        }
    }

    private static void addDataLinkCommands(ConcurrentLinkedQueue<SendCommand> queue, WorkModeEnum workMode) {
        DataLinkModeEnum dataLink = Gnss.getInstance().getDevice().getCurDataLink();
        // Sent first for every link type, including those that get no further commands; the mode
        // goes by its enum constant name.
        queue.add(command("Set data link", "CONFIG DATALINK " + dataLink.name()));
        switch (dataLink) {
            case UHF:
                GnssRadio radio = Gnss.getInstance().getRadio();
                // Channel as an integer, frequency with four decimals, spacing through
                // String.valueOf, power by name and FEC as ON or OFF.
                queue.add(command("Set radio", String.format(Locale.US, "CONFIG RADIO %d %.4f %s %s %s %s",
                        radio.getChannel(), radio.getFrequency(), radio.getProtocolMode().name(),
                        String.valueOf(radio.getChannelSpacing().getValue()), radio.getPower().name(), onOff(radio.isFec()))));
                break;
            case NETWORK:
                addNetworkCommands(queue, workMode);
                break;
            case DUAL:
                addNetworkCommands(queue, workMode);
                addExternalRadioCommand(queue);
                break;
            case EXTEND:
            case EXTEND_BLUE:
            case EXTEND_USB:
                addExternalRadioCommand(queue);
                break;
            default:
                // NONE, PPP, and PHONE or ONE_KEY_FIX, whose corrections come over this link.
                break;
        }
    }

    private static void addExternalRadioCommand(ConcurrentLinkedQueue<SendCommand> queue) {
        queue.add(command("Set external radio", "CONFIG EXTRADIO " + Gnss.getInstance().getExternal().getBaud().getValue()));
    }

    /**
     * The receiver modem: APN, band, then the caster (an NTRIP server for a base, a client for a
     * rover), a TCP peer or a correction SDK.
     */
    private static void addNetworkCommands(ConcurrentLinkedQueue<SendCommand> queue, WorkModeEnum workMode) {
        GnssNetwork network = Gnss.getInstance().getNetwork();
        // Automatic APN sends only AUTO; otherwise APN, user and password are each quoted, so
        // empty ones still keep their place.
        queue.add(command("Set APN", network.isApnAuto() ? "CONFIG APN AUTO"
                : "CONFIG APN " + quote(network.getApn()) + " " + quote(network.getApnUser()) + " " + quote(network.getApnPass())));
        queue.add(command("Set network band", "CONFIG GSMBAND " + network.getGsmBand().name()));
        switch (network.getMode()) {
            case NTRIP:
            case BASE_SN:
                // NTRIP and BASE_SN share the caster command; the work mode picks SERVER or
                // CLIENT, followed by address, port, mount point, user and password in that order.
                queue.add(command("Set caster", "CONFIG NTRIP " + (workMode == WorkModeEnum.BASE ? "SERVER " : "CLIENT ")
                        + quote(network.getAddr()) + " " + network.getPort() + " " + quote(network.getMountPoint()) + " "
                        + quote(network.getMountPointUser()) + " " + quote(network.getMountPointUserPass())));
                break;
            case TCP:
                queue.add(command("Set TCP", "CONFIG TCP CLIENT " + quote(network.getLocalIp()) + " " + network.getPort()));
                break;
            default:
                // Every other network mode is sent by its constant name together with the
                // coordinate frame and the two SDK values.
                queue.add(command("Set correction service", "CONFIG CORS " + network.getMode().name() + " "
                        + network.getCoordinateFrame().name() + " " + quote(network.getSdkKey()) + " " + quote(network.getSdkSecret())));
                break;
        }
        queue.add(command("Set auto connect", "CONFIG NETWORK AUTOCONNECT " + onOff(network.isAutoConnect())));
        // Only rover queues get the GGA upload setting; base queues skip it.
        if (workMode == WorkModeEnum.ROVER) {
            queue.add(command("Set GGA upload", "CONFIG GGAUPLOAD " + network.getUploadGga().getValue()));
        }
    }

    private static void addRecordAndSave(ConcurrentLinkedQueue<SendCommand> queue) {
        boolean record = Gnss.getInstance().getDevice().getRtk().isRecordRaw();
        // The point name is quoted and sent only when raw recording is on.
        queue.add(command("Set raw data recording", record
                ? "CONFIG RECORD ON " + quote(Gnss.getInstance().getDevice().getRecord().getPointName()) : "CONFIG RECORD OFF"));
        // SAVECONFIG always comes last in rover and base queues, after every setting they contain.
        queue.add(command("Save settings", "SAVECONFIG"));
    }

    private static String onOff(boolean on) {
        return on ? "ON" : "OFF";
    }

    /**
     * A text argument in double quotes (which it cannot contain), so it may be empty or hold
     * spaces.
     */
    private static String quote(String text) {
        // Double quotes are removed rather than escaped and null becomes an empty pair of quotes:
        // a value like ab"c is sent as "abc".
        return "\"" + (text == null ? "" : text.replace("\"", "")) + "\"";
    }
}
