/*
 * Drives a connected total station over a line-based request and reply protocol, and turns its
 * readings into coordinates. Public request methods queue Request objects through send, and
 * sendNext puts one in flight as current with a transaction id and a timeout. offerBuffer cuts
 * arriving bytes into lines and hands replies to onReply. A matching reply runs the request's
 * callback, which may queue a follow-up first with queueFirst before the next request goes out. An
 * error line, a failed reply or a timeout runs the failure callback and likewise moves on.
 * onMeasured keeps the raw readings and derived coordinates in fields before the listener hears of
 * them.
 */
package com.solravo.totalstation;

import com.blankj.utilcode.util.StringUtils;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.totalstation.enums.PrismTypeEnum;
import com.solravo.totalstation.enums.TargetTypeEnum;
import com.solravo.totalstation.enums.TotalStationEnum;
import com.solravo.totalstation.event.TsUpdateBatteryEvent;
import com.solravo.totalstation.protocol.alpha.AlphaSimpleInterface;
import com.solravo.totalstation.protocol.focus.FocusInterface;
import com.solravo.totalstation.protocol.foif.FoifGeoComInterface;
import com.solravo.totalstation.protocol.geomax.GeoMaxZt10;
import com.solravo.totalstation.protocol.geomax.GeoMaxZt30Interface;
import com.solravo.totalstation.protocol.leica_geocom.LeicaGeoComInterface;
import com.solravo.totalstation.protocol.leica_gsi.LeicaGsiInterface;
import com.solravo.totalstation.protocol.nikon.NikonFullInterface;
import com.solravo.totalstation.protocol.pentax.PentaxAlphaInterface;
import com.solravo.totalstation.protocol.pentax.PentaxFullInterface;
import com.solravo.totalstation.protocol.south.SouthAndroidBtInterface;
import com.solravo.totalstation.protocol.trimble.TrimbleS8Interface;
import com.solravo.totalstation.protocol.trimble.TrimbleTPCOMInterface;
import com.solravo.utils.ThreadPoolUtil;

import device.Rstring;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * 全站仪. The connected total station, spoken to in Leica GeoCOM ASCII (TPS1200 GeoCOM reference):
 * a request is the line {@code %R1Q,<RPC>,<TrId>:<P0>,<P1>,...} and its reply the line
 * {@code %R1P,<comm RC>,<TrId>:<RC>,<P0>,...}, angles in radians and lengths in metres. Requests go
 * out one at a time through TsListener's senders; the links hand the answers to offerBuffer in
 * chunks split anywhere. Every request ends in its listener's success or failure callback.
 * The protocol classes under protocol.* extend this class; the library tells them apart only by
 * instanceof (BLE UUIDs, EDM dialog rows).
 *
 * Measurements are turned into coordinates with the setup stored in TsConfig: the instrument
 * is not oriented, azimuth = clockwiseHa - angleDifference.
 */
public abstract class TotalStation {
    //GeoCOM remote procedures
    private static final int EDM_LASERPOINTER = 1004;
    private static final int TMC_DO_MEASURE = 2008;
    private static final int TMC_SET_STATION = 2010;
    private static final int TMC_GET_HEIGHT = 2011;
    private static final int TMC_SET_HEIGHT = 2012;
    private static final int TMC_SET_PRISM_CORR = 2024;
    private static final int TMC_GET_SIMPLE_MEA = 2108;
    private static final int CSV_GET_INSTRUMENT_NO = 5003;
    private static final int CSV_GET_INSTRUMENT_NAME = 5004;
    private static final int CSV_CHECK_POWER = 5039;
    private static final int BAP_SET_PRISM_TYPE = 17008;
    private static final int BAP_SET_TARGET_TYPE = 17021;
    //TMC_DoMeasure(TMC_DEF_DIST, TMC_AUTO_INC), then TMC_GetSimpleMea waits up to 5 s for the distance
    private static final String DO_MEASURE_DISTANCE = "1,1";
    private static final String GET_SIMPLE_MEA_WAIT = "5000,1";
    // Offset between the absolute prism constant and Leica's, whose round prism is 0 mm.
    private static final double LEICA_CONSTANT_OFFSET_MM = 34.4;
    // A request with no reply by then fails, and the next one is sent.
    private static final long ANSWER_TIMEOUT_MILLIS = 10000;

    /**
     * The one live protocol object, replaced by getInstance when the selected type changes.
     */
    private static TotalStation instance;

    /**
     * Set by getInstance right after create, and compared with TsConfig on each getInstance call.
     */
    private TotalStationEnum type;
    /**
     * Holds text received but not yet ended by '\n'; a reply split across chunks waits here until
     * its line is complete.
     */
    private final StringBuilder received = new StringBuilder();
    /**
     * Requests waiting to be sent, taken from the head. send adds at the tail and queueFirst at
     * the head.
     */
    private final Deque<Request> queue = new ArrayDeque<>();
    /**
     * The request awaiting its reply, or null when none is in flight; sendNext does nothing while
     * it is set.
     */
    private Request current;
    /**
     * The id given to the last request sent, cycling 1 to 7; it is 0 only before the first send.
     */
    private int lastTransactionId;

    /**
     * Coordinates from the last completed measurement; a failed measurement leaves the previous
     * values.
     */
    private double x;
    private double y;
    private double z;
    /**
     * Readings of the last measurement exactly as the instrument returned them.
     */
    private double originalHa;
    private double originalVa;
    private double sd;
    /**
     * The last battery level reported; a failed query leaves it unchanged.
     */
    private int powerLevel;
    private int powerLevel2 = -1;

    /**
     * The protocol class for TsConfig.lastTsType, built again when that field changes.
     */
    public static synchronized TotalStation getInstance() {
        // Comparing the configured type with this instance's type on every call makes a change of
        // TsConfig.lastTsType take effect on the next call.
        TotalStationEnum tsType = TsConfig.getInstance().lastTsType;
        if (instance == null || instance.type != tsType) {
            if (instance != null) {
                // The old object is unregistered so battery events stop reaching it. Its queue and
                // received text are not carried over; the new object starts empty.
                EventBus.getDefault().unregister(instance);
            }
            instance = create(tsType);
            instance.type = tsType;
            // Registering subscribes the new object's @Subscribe methods, such as onUpdateBattery.
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    private static TotalStation create(TotalStationEnum tsType) {
        // Several enum values share one class, and any type not listed falls to the default
        // branch.
        switch (tsType) {
            case TOTAL_STATION_LEICA_GSI:
                return new LeicaGsiInterface();
            case TOTAL_STATION_NIKON:
                return new NikonFullInterface();
            case TOTAL_STATION_PENTAX_X100:
                return new PentaxFullInterface();
            case TOTAL_STATION_PENTAX_ALPHA:
                return new PentaxAlphaInterface();
            case TOTAL_STATION_ALPHA:
                return new AlphaSimpleInterface();
            case TOTAL_STATION_FOIF:
                return new FoifGeoComInterface();
            case TOTAL_STATION_SOUTH:
                return new SouthAndroidBtInterface();
            case TOTAL_STATION_FOCUS:
                return new FocusInterface();
            case TOTAL_STATION_TRIMBLE_S8:
                return new TrimbleS8Interface();
            case TOTAL_STATION_TRIMBLE_TPCOM:
                return new TrimbleTPCOMInterface();
            case TOTAL_STATION_GEOMAX_ZT30:
            case TOTAL_STATION_GEOMAX_ZT30_PRO:
                return new GeoMaxZt30Interface();
            case TOTAL_STATION_GEOMAX:
            case TOTAL_STATION_GEOMAX2:
            case TOTAL_STATION_GEOMAX_ZT10_ZT16:
                return new GeoMaxZt10();
            default:
                return new LeicaGeoComInterface();
        }
    }

    /*=============================   last measurement, battery   ==============================*/

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getOriginalHa() {
        return originalHa;
    }

    public double getOriginalVa() {
        return originalVa;
    }

    public double getSd() {
        return sd;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    //负值表示只有一块电池
    public int getPowerLevel2() {
        return powerLevel2;
    }

    //GeoCOM sets the laser pointer, the target type and the prism
    public boolean isShowEdmSetting() {
        return true;
    }

    /**
     * The prisms offered in the EDM dialog, in the order shown. Reflectorless (ANY_SURFACE) is a
     * target type and not in the list.
     */
    public List<PrismTypeEnum> getSupportPrismTypes() {
        // Arrays.asList gives a fixed-size list: callers can read or set entries but not add or
        // remove them.
        return Arrays.asList(PrismTypeEnum.PRISM_ROUND, PrismTypeEnum.PRISM_MINI, PrismTypeEnum.PRISM_360,
                PrismTypeEnum.PRISM_360_MINI, PrismTypeEnum.PRISM_TAPE,
                PrismTypeEnum.PRISM_USER_ROUND, PrismTypeEnum.PRISM_USER_TAPE);
    }

    /*=============================   requests   ==============================*/

    public void requestMeasCoord() {
        // The coordinate passed on is the x, y, z that onMeasured stored just before calling done,
        // not values from the lambda's arguments.
        measure(TsListener.getInstance()::onMeasCoordinateFailed,
                (clockwiseHa, topVa, hd, vd) -> TsListener.getInstance().onMeasCoordinateSuccess(new Coordinate(x, y, z)));
    }

    public void requestMeasSdAngles() {
        // Passes the raw readings kept in fields and the derived values from the callback; here
        // the clockwise and zenith angles equal the raw ones.
        measure(TsListener.getInstance()::onMeasSdAnglesFailed, (clockwiseHa, topVa, hd, vd) ->
                TsListener.getInstance().onMeasSdAnglesSuccess(originalHa, originalVa, sd, clockwiseHa, topVa, hd, vd));
    }

    public void requestMeasSdAnglesCoordinate() {
        measure(TsListener.getInstance()::onMeasSdAnglesCoordinateFailed, (clockwiseHa, topVa, hd, vd) ->
                TsListener.getInstance().onMeasSdAnglesCoordinateSuccess(originalHa, originalVa, sd, clockwiseHa, topVa, hd, vd, new Coordinate(x, y, z)));
    }

    /**
     * Sends the stored station (E, N, H and instrument height) and the prism height. The
     * orientation stays in TsConfig.angleDifference.
     */
    public void requestSetupStation() {
        // The station is set first. The prism height is queued ahead of any waiting request only
        // from the station reply, so success is reported only after both replies return code 0.
        TsConfig config = TsConfig.getInstance();
        Failure failure = (errorMsg, raw) -> TsListener.getInstance().onSetupStationFailed(errorMsg);
        // Coordinates go out as stationY, stationX, stationZ, then the instrument height, matching
        // the E, N, H order described above.
        send(new Request(TMC_SET_STATION, join(config.getStationY(), config.getStationX(), config.getStationZ(), config.getHi()),
                station -> queueFirst(new Request(TMC_SET_HEIGHT, join(config.getHr()),
                        height -> TsListener.getInstance().onSetupStationSuccess(), failure)),
                failure));
    }

    /**
     * Sets the prism height, then reads it back: TsConfig keeps and the listeners get the value
     * the instrument reports.
     */
    public void requestChangeHr(double hr) {
        // One failure callback serves both steps, so the listener cannot tell whether the set or
        // the read-back failed.
        Failure failure = (errorMsg, raw) -> TsListener.getInstance().onChangeHrFailed(errorMsg);
        send(new Request(TMC_SET_HEIGHT, join(hr),
                set -> queueFirst(new Request(TMC_GET_HEIGHT, "", height -> {
                    // A reply without a parsable number throws here; onReply catches that and
                    // calls the same failure.
                    double reported = Double.parseDouble(height[0]);
                    TsConfig.getInstance().setHr(reported);
                    TsConfig.getInstance().save();
                    TsListener.getInstance().onChangeHrSuccess(reported);
                }, failure)),
                failure));
    }

    public void requestSwitchLaser(boolean on) {
        // TsConfig changes only after the instrument accepts the request; a failure leaves the
        // stored laser state as it was.
        send(new Request(EDM_LASERPOINTER, on ? "1" : "0", values -> {
            TsConfig.getInstance().setLaserOn(on);
            TsConfig.getInstance().save();
            TsListener.getInstance().onSwitchLaserSuccess(on);
        }, (errorMsg, raw) -> TsListener.getInstance().onSwitchLaserFailed(errorMsg)));
    }

    public void requestSwitchTargetType(TargetTypeEnum targetType) {
        send(new Request(BAP_SET_TARGET_TYPE, String.valueOf(targetType.getValue()), values -> {
            TsConfig.getInstance().setTargetType(targetType);
            TsConfig.getInstance().save();
            TsListener.getInstance().onSwitchTargetTypeSuccess();
        }, (errorMsg, raw) -> TsListener.getInstance().onSwitchTargetTypeFailed(errorMsg)));
    }

    /**
     * Chooses the prism used with a reflector target, switching a reflectorless instrument to
     * the reflector first. A built-in prism is set by its type; a user prism by its constant
     * (absolute, mm), which GeoCOM takes in metres relative to Leica's round prism.
     */
    public void requestChangePrismType(PrismTypeEnum prismType, double constant) {
        // User prisms are set by their constant; every other type by its integer value.
        boolean user = prismType == PrismTypeEnum.PRISM_USER_ROUND || prismType == PrismTypeEnum.PRISM_USER_TAPE;
        Failure failure = (errorMsg, raw) -> TsListener.getInstance().onChangePrismTypeFailed(errorMsg);
        // Example: a user prism with absolute constant 0 mm sends (0 + 34.4) / 1000, about 0.0344
        // m; one at -34.4 mm sends 0.
        Request prism = new Request(user ? TMC_SET_PRISM_CORR : BAP_SET_PRISM_TYPE,
                user ? join((constant + LEICA_CONSTANT_OFFSET_MM) / 1000) : String.valueOf(prismType.getIntValue()),
                values -> {
                    TsConfig.getInstance().setRefUsePrismType(prismType);
                    if (user) {
                        TsConfig.getInstance().setUserAbsConstant(constant);
                    }
                    TsConfig.getInstance().save();
                    TsListener.getInstance().onChangePrismTypeSuccess();
                }, failure);
        // When the stored target is reflectorless, the target switch runs first and its reply
        // queues the prism request at the head. If the prism step then fails, TsConfig already
        // records the reflector target.
        if (TsConfig.getInstance().getTargetType() == TargetTypeEnum.REFLECTOR_LESS) {
            send(new Request(BAP_SET_TARGET_TYPE, String.valueOf(TargetTypeEnum.REFLECTOR.getValue()), values -> {
                TsConfig.getInstance().setTargetType(TargetTypeEnum.REFLECTOR);
                TsConfig.getInstance().save();
                queueFirst(prism);
            }, failure));
        } else {
            send(prism);
        }
    }

    /**
     * The laser plummet has no GeoCOM call, so nothing is sent; the screens switch it for the
     * instruments that have one.
     */
    public void requestSwitchLdp(boolean on) {
    }

    /**
     * Queries the battery, and the instrument's name and serial number for TsConfig. The battery
     * has no failure callback: an error leaves the last level.
     */
    @Subscribe
    public void onUpdateBattery(TsUpdateBatteryEvent event) {
        // Failures of these three queries are dropped, but they still move the queue on like any
        // other.
        Failure ignore = (errorMsg, raw) -> { };
        // The three requests queue in this order behind whatever is pending, each waiting for the
        // previous reply or timeout.
        send(new Request(CSV_CHECK_POWER, "", values -> {
            // Each successful query resets the second level to -1.
            powerLevel = Integer.parseInt(values[0]);
            powerLevel2 = -1;
            TsListener.getInstance().onBatteryRefresh(powerLevel);
        }, ignore));
        // Quotes are stripped from the name before it is stored.
        send(new Request(CSV_GET_INSTRUMENT_NAME, "", values -> TsConfig.getInstance().setModel(values[0].replace("\"", "")), ignore));
        send(new Request(CSV_GET_INSTRUMENT_NO, "", values -> {
            TsConfig.getInstance().setInstrumentSn(values[0]);
            TsConfig.getInstance().save();
        }, ignore));
    }

    /*=============================   measurement   ==============================*/

    /**
     * Starts a distance measurement, reads angles and distance, keeps them with the coordinates
     * the stored setup gives, then hands the derived values to done.
     */
    private void measure(Failure failure, Measured done) {
        // Starts the distance measurement, then queues the read at the head from its reply so no
        // other request comes between them. Values 0 to 2 of the read's reply are taken as the
        // horizontal angle, zenith angle and slope distance.
        send(new Request(TMC_DO_MEASURE, DO_MEASURE_DISTANCE,
                started -> queueFirst(new Request(TMC_GET_SIMPLE_MEA, GET_SIMPLE_MEA_WAIT,
                        values -> onMeasured(Double.parseDouble(values[0]), Double.parseDouble(values[1]), Double.parseDouble(values[2]), done),
                        failure)),
                failure));
    }

    private void onMeasured(double ha, double va, double slopeDistance, Measured done) {
        // The fields are written before done runs, so the success lambdas that read them see this
        // measurement.
        originalHa = ha;
        originalVa = va;
        sd = slopeDistance;
        // GeoCOM's Hz already grows clockwise and its V is the zenith angle.
        double clockwiseHa = ha;
        double topVa = va;
        // Example: 10 m at a zenith angle of π/3 gives hd ≈ 8.660 m and vd = 5 m; at π/2, hd = 10
        // and vd ≈ 0. abs keeps hd positive for zenith angles between π and 2π.
        double hd = Math.abs(slopeDistance * Math.sin(topVa));
        double vd = slopeDistance * Math.cos(topVa);

        TsConfig config = TsConfig.getInstance();
        // Example: Hz 1.0 rad with angleDifference 0.2 gives azimuth 0.8, so x grows by hd·cos 0.8
        // and y by hd·sin 0.8.
        double azimuth = clockwiseHa - config.getAngleDifference();
        x = config.getStationX() + hd * Math.cos(azimuth);
        y = config.getStationY() + hd * Math.sin(azimuth);
        // The instrument and prism heights are read from TsConfig at the moment of the
        // measurement.
        z = config.getStationZ() + vd + config.getHi() - config.getHr();
        // Listeners get the raw angles before done runs, so angle updates precede the measurement
        // result.
        TsListener.getInstance().onAnglesRefresh(ha, va);
        done.onMeasured(clockwiseHa, topVa, hd, vd);
    }

    /*=============================   GeoCOM link   ==============================*/

    /**
     * Takes received bytes as they come; each complete reply line answers the request in flight.
     */
    public synchronized void offerBuffer(byte[] data) {
        // ISO-8859-1 turns each byte into one char, so a chunk may end anywhere without damaging
        // the text kept for the next call.
        received.append(new String(data, StandardCharsets.ISO_8859_1));
        int end;
        // Each pass takes one complete line and leaves any unfinished tail in received; trim also
        // removes the '\r' before '\n'.
        while ((end = received.indexOf("\n")) >= 0) {
            String line = received.substring(0, end).trim();
            received.delete(0, end + 1);
            // Other lines are dropped, and so is an '@' line when nothing is in flight.
            if (line.startsWith("%R1P,")) {
                onReply(line);
            } else if (line.startsWith("@") && current != null) {
                // "@W427" and the like: the instrument did not take the request
                fail(current, "GeoCOM error: " + line, line);
            }
        }
    }

    private void onReply(String line) {
        int colon = line.indexOf(':');
        if (colon < 0 || current == null) {
            return;
        }
        // Example: "%R1P,0,3:0,1.2,1.5,10.0" gives header ["0","3"] and fields
        // ["0","1.2","1.5","10.0"], and the callback receives ["1.2","1.5","10.0"]. The -1 limit
        // keeps empty trailing fields, so positions stay fixed.
        String[] header = line.substring(5, colon).split(",");
        String[] fields = line.substring(colon + 1).split(",", -1);
        int transactionId;
        int returnCode;
        try {
            // A header without an id yields 0, which sendNext never assigns, so such a reply
            // matches nothing. A nonzero first code is used as is; the code after the colon is
            // read only when the first is 0.
            transactionId = header.length < 2 ? 0 : Integer.parseInt(header[1].trim());
            returnCode = Integer.parseInt(header[0].trim());
            if (returnCode == 0) {
                returnCode = Integer.parseInt(fields[0].trim());
            }
        } catch (NumberFormatException e) {
            fail(current, "GeoCOM error: " + line, line);
            return;
        }
        // A mismatched id returns without touching current, which keeps waiting for its own reply
        // or its timeout.
        if (transactionId != current.transactionId) {
            return;// the late reply of a request that already timed out
        }
        if (returnCode != 0) {
            fail(current, "GeoCOM error " + returnCode, line);
            return;
        }
        Request request = current;
        // current is cleared before the callback, so a follow-up the callback adds with queueFirst
        // is what sendNext sends next.
        current = null;
        try {
            // The callback may throw on a missing index or a bad number; that becomes this
            // request's failure, and the queue moves on as usual.
            request.reply.onReply(Arrays.copyOfRange(fields, 1, fields.length));
        } catch (RuntimeException e) {
            // a reply without the values the request reads
            request.failure.onFailed("GeoCOM error: " + line, line);
        }
        sendNext();
    }

    private void fail(Request request, String errorMsg, String raw) {
        // current is cleared first, so the failure callback, or the sendNext after it, can start
        // the next request.
        current = null;
        request.failure.onFailed(errorMsg, raw);
        sendNext();
    }

    private synchronized void send(Request request) {
        queue.addLast(request);
        // Sending starts only when idle; otherwise the request waits until the reply or failure of
        // the one in flight calls sendNext.
        if (current == null) {
            sendNext();
        }
    }

    // The next step of a request that just got its reply, ahead of the requests waiting.
    private synchronized void queueFirst(Request request) {
        // This does not send by itself. It relies on the sendNext that follows a reply callback,
        // so it is used only inside one.
        queue.addFirst(request);
    }

    private synchronized void sendNext() {
        if (current != null || queue.isEmpty()) {
            return;
        }
        Request request = queue.pollFirst();
        current = request;
        // Ids cycle 1 to 7 (0→1, 6→7, 7→1). After seven sends an old id comes round again, so a
        // late reply is told apart only while its id differs from the current one.
        lastTransactionId = lastTransactionId % 7 + 1;
        request.transactionId = lastTransactionId;
        // Each send hands ThreadPoolUtil a timeout task with ANSWER_TIMEOUT_MILLIS. The task is
        // never cancelled; onTimeout's identity check does nothing once the request is answered.
        ThreadPoolUtil.executeInMain(() -> onTimeout(request), ANSWER_TIMEOUT_MILLIS);
        // Example: TMC_SET_HEIGHT with 1.5 and id 2 goes out as "%R1Q,2012,2:1.5\r\n".
        TsListener.getInstance().sendString2Ts("%R1Q," + request.rpc + "," + request.transactionId + ":" + request.parameters + "\r\n");
    }

    private synchronized void onTimeout(Request request) {
        // Compared by identity, so the timer of an answered request does nothing even when another
        // request is now in flight.
        if (current == request) {
            fail(request, StringUtils.getString(Rstring.timeout_please_cancel_and_try_again()), "");
        }
    }

    private static String join(double... values) {
        StringBuilder text = new StringBuilder();
        for (double value : values) {
            if (text.length() > 0) {
                text.append(',');
            }
            // toPlainString avoids exponent notation: 0.0001 is written 0.00010 rather than
            // 1.0E-4. No arguments give an empty string.
            text.append(BigDecimal.valueOf(value).toPlainString());
        }
        return text.toString();
    }

    /**
     * Receives the reply values that follow the return code.
     */
    private interface Reply {
        void onReply(String[] values);
    }

    /**
     * Receives the values onMeasured derived; the coordinates are read from the fields.
     */
    private interface Measured {
        void onMeasured(double clockwiseHa, double topVa, double hd, double vd);
    }

    /**
     * oriRawData is the line that caused the failure, or empty on a timeout.
     */
    private interface Failure {
        void onFailed(String errorMsg, String oriRawData);
    }

    /**
     * One protocol call: the procedure number, the parameter text, and the two callbacks, one of
     * which always ends it.
     */
    private static final class Request {
        final int rpc;
        final String parameters;
        final Reply reply;
        final Failure failure;
        /**
         * Assigned in sendNext; it is 0 until the request is sent.
         */
        int transactionId;

        Request(int rpc, String parameters, Reply reply, Failure failure) {
            this.rpc = rpc;
            this.parameters = parameters;
            this.reply = reply;
            this.failure = failure;
        }
    }
}
